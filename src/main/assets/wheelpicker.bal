# Colour dialog (class colorwheeldialog), loaded into a panel of the dialog's size (100%x by 75%y);
# LS_wheelpicker makes pnlcolors square, centres it and lays the transparent pnloverlay over it.
# TYPE NAME LEFT TOP WIDTH HEIGHT [TEXT]   (dip)
Panel pnlcolors 30 10 280 280 @colorwheel.png
Panel pnloverlay 30 10 280 280 #00000000
Button okbutton 120 300 100 44 OK
