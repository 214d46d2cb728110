# Main screen (module main), for a 320x480 dip frame; LS_main4 scales it and then moves many views.
# TYPE NAME LEFT TOP WIDTH HEIGHT [TEXT]   (dip)
# Header: MQTT and NTP status buttons with captions, brand, logo (reconnect) and settings.
Button bmqtt 4 20 46 36 MQTT
Label labelmqtt 52 26 48 20 Server
Button bntp 4 61 46 36 NTP
Label labelntp 52 67 48 20 Time
Label labelabws 100 7 60 24 ABWS
Label labelby 150 11 24 20 by
Button blogo 172 7 50 30 logo
Button bconfig 250 4 60 30 Config
Label labeltitle 95 39 130 24
# Battery (graphs) and tank.
Button bbattery 120 64 70 34 Battery
Label labelbattery 100 99 100 18 -
Button btank 270 59 50 44 Tank
Label labeltankstatus 205 91 110 50
# Two-column rows: names end left of the centre, values start right of it.
Label labelparam 8 118 150 18
Label labelnweeks 8 136 150 18
Label labelweeks 162 136 120 18 -
Label labelncycles 8 154 150 18
Label labelcycles 162 154 120 18 -
Label labelnhours 8 172 150 18
Label labelhours 162 172 120 18 -
Label labelvalues 8 192 150 18
Label t2watering 8 210 150 18
Label labeltimeleft 162 210 120 18 -
Label labelbattcycles 8 228 150 18
Label labelrealcycles 162 228 120 18 -
Label labellastwatering 8 246 150 18
Label labelwatering 162 246 120 18
Label labelfastdischarge 8 264 150 18
Label labeldischarge 162 264 120 18
# LED on the device face; the script moves the face below the last row and centres the LED on it.
Panel facepanel 92 356 136 96
Button brgbled 130 384 60 40 LED
Label labelrgb 100 397 120 18
Label labelblink 4 297 84 96 LED status
# Warnings (shown by the code when needed).
Button bcheckbat 30 398 40 34 !
Label labelcheckbat 10 452 100 20
Button bcheckcharger 250 398 40 34 !
Label labelcheckcharger 235 432 114 20
