# Device monitor dialog (class wateringframe), loaded into a panel of the dialog's size (100%x by 75%y);
# LS_jsonframe only scales it (about 0.95 on a 320x470 screen).
# TYPE NAME LEFT TOP WIDTH HEIGHT [TEXT]   (dip)
Button button1 6 6 76 38 Frame
Button button2 88 6 76 38 Params
Button button3 170 6 76 38 Directory
Button button4 252 6 76 38 Flags
Button buttonleft 6 50 44 38 <
Label labelfiles 54 50 110 38 File nº 0
Button buttonright 168 50 44 38 >
Button bgetfile 218 50 110 38 Get file
b4a.example3.customlistview dirview 6 96 322 272
