# Saved graphs dialog (class loadgraph), loaded into the dialog's content area (100%x by 85%y less its title and buttons);
# LS_loadframe scales it (about 0.93 on a 320x470 screen) and places the views around pnlline.
# TYPE NAME LEFT TOP WIDTH HEIGHT [TEXT]   (dip)
Panel pnlline 4 30 322 160
Button berase 10 35 56 30 Erase
Button bzoom 282 35 36 36 +
Label labelzoom 277 72 46 18 Zoom
Label labeldir 10 252 160 24
Label labelline 172 255 150 22 Voltage log
Panel pnldir 4 214 322 105
