# Day graph dialog (class chartclass), loaded into a panel of the dialog's size (98%x by 75%y);
# LS_pnlline scales it (about 0.95 on a 320x470 screen) and places the row of controls.
# TYPE NAME LEFT TOP WIDTH HEIGHT [TEXT]   (dip)
Panel pnlline 2 0 326 260
Label labeldata 40 110 250 30
Label daylabel 210 10 100 28
Button buttonleft 16 266 40 36 <
Label labeldays 62 266 50 36
Button buttonright 118 266 40 36 >
Button bzoom 176 266 34 34 +
Label labelzoom 170 302 46 18 Zoom
Button buttonexec 230 266 80 36
Button buttontable 230 318 80 36 Table
