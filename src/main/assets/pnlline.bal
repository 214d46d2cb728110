# Day graph dialog (class chartclass), loaded into the dialog's content area (98%x by 75%y less its title and buttons);
# LS_pnlline scales it (about 0.91 on a 320x470 screen) and places the row of controls.
# TYPE NAME LEFT TOP WIDTH HEIGHT [TEXT]   (dip)
Panel pnlline 2 0 326 190
Label labeldata 40 80 250 30
Label daylabel 210 10 100 28
Button buttonleft 16 196 40 30 <
Label labeldays 62 196 50 30
Button buttonright 118 196 40 30 >
Button bzoom 176 196 30 30 +
Label labelzoom 170 228 46 16 Zoom
Button buttonexec 230 196 80 30
Button buttontable 230 230 80 30 Table
