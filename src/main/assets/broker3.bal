# Settings screen (module broker2), for a 320x480 dip frame; LS_broker3 scales it and right-aligns salvar.
# TYPE NAME LEFT TOP WIDTH HEIGHT [TEXT]   (dip)
Label brokertitle 10 4 300 28
CheckBox checkbroker 10 34 300 32
Label labelbroker 10 70 90 38 Broker
EditText brokerurl 100 70 210 38
Label labellogin 10 110 90 38 Login
EditText login 100 110 210 38
Label labelpass 10 150 90 38 Password
EditText password 100 150 210 38
Label labelport 10 190 90 38
EditText brokerport 100 190 210 38
Label labeldevicename 10 230 90 38
EditText devicename 100 230 210 38
Label labellanguage 10 272 90 30
CheckBox checkspa 100 272 105 30
CheckBox checken 205 272 105 30
CheckBox checkfile 10 304 300 30
CheckBox checknewlogg 10 336 300 30
Label labelwifi 10 370 90 28
Label labelrssi 100 370 110 28
Button buttonheap 220 368 90 32 Heap
Label labelheap 10 402 90 28 Heap
Label heapvalue 100 402 110 28 -
Button bmonitor 220 402 90 32 Monitor
Button volver 10 432 100 34 Back
Button salvar 215 432 100 34 Save
