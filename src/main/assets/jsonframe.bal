# Device monitor dialog (class wateringframe), loaded into the dialog's content area (100%x by 75%y less its title and buttons);
# LS_jsonframe only scales it (about 0.89 on a 320x470 screen).
# TYPE NAME LEFT TOP WIDTH HEIGHT [TEXT]   (dip)
Button button1 4 6 74 38 Frame
Button button2 84 6 74 38 Params
Button button3 164 6 74 38 Directory
Button button4 244 6 74 38 Flags
Button buttonleft 6 50 44 38 <
Label labelfiles 54 50 110 38 File nº 0
Button buttonright 168 50 44 38 >
Button bgetfile 218 50 110 38 Get file
b4a.example3.customlistview dirview 4 96 314 145
