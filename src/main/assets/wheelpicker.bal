# Colour dialog (class colorwheeldialog), loaded into the dialog's content area (100%x by 75%y less its title and buttons);
# LS_wheelpicker makes pnlcolors square, centres it and lays the transparent pnloverlay over it.
# TYPE NAME LEFT TOP WIDTH HEIGHT [TEXT]   (dip)
Panel pnlcolors 30 4 228 188 @colorwheel.png
Panel pnloverlay 30 4 228 188 #00000000
Button okbutton 110 198 100 40 OK
