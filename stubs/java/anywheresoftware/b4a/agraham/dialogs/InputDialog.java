// Stand-in for the Dialogs library's CustomLayoutDialog (anywheresoftware.b4a.agraham.dialogs): written from this app's callers.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

/** Holder of the dialog classes; only CustomLayoutDialog is used by this app. */
public class InputDialog {

	/**
	 * An AlertDialog whose content is an empty panel that the caller fills in dialog_ready.
	 * The android.app.AlertDialog returned by ShowAsync is the sender of dialog_ready and dialog_result.
	 */
	public static class CustomLayoutDialog {
		private AlertDialog dialog;
		private BALayout host;
		private BA ba;
		private boolean closed;

		/**
		 * Shows the dialog and returns it (the AlertDialog). An empty button text means no such button.
		 * dialog_ready(panel) is posted, so calls made right after this returns (SetSize, WaitFor) come first.
		 */
		public Object ShowAsync(Object title, String positive, String cancel, String negative,
				BA ba, Bitmap icon, boolean cancelable) {
			this.ba = ba;
			this.closed = false;
			final PanelWrapper p = new PanelWrapper();
			p.Initialize(ba, "");
			// The panel sits in a BALayout host that fills the dialog's content area.
			host = new BALayout(ba.context);
			host.setMinimumWidth(Integer.MAX_VALUE / 2);
			host.setMinimumHeight(Integer.MAX_VALUE / 2);
			host.addView(p.getObject(), new BALayout.LayoutParams(0, 0, 0, 0));

			AlertDialog.Builder b = new AlertDialog.Builder(ba.context);
			b.setTitle(BA.ObjectToCharSequence(title));
			b.setView(host);
			b.setCancelable(cancelable);
			if (icon != null)
				b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
			DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					// which is BUTTON_POSITIVE -1, BUTTON_NEGATIVE -2 or BUTTON_NEUTRAL -3: the DialogResponse codes.
					// The AlertDialog dismisses itself after a button click.
					sendResult(which);
				}
			};
			if (positive != null && positive.length() > 0)
				b.setPositiveButton(positive, click);
			if (cancel != null && cancel.length() > 0)
				b.setNeutralButton(cancel, click);
			if (negative != null && negative.length() > 0)
				b.setNegativeButton(negative, click);
			b.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					sendResult(DialogInterface.BUTTON_NEUTRAL); // DialogResponse.CANCEL
				}
			});
			final AlertDialog d = b.create();
			dialog = d;
			d.show();
			final BA eventBA = ba;
			// dialog_ready comes once the content area has its size (after SetSize), which the panel takes.
			BA.handler.post(new Runnable() {
				@Override
				public void run() {
					if (host.getWidth() == 0 || host.isLayoutRequested()) {
						BA.handler.postDelayed(this, 5);
						return;
					}
					p.getObject().setLayoutParams(new BALayout.LayoutParams(0, 0, host.getWidth(), host.getHeight()));
					eventBA.raiseEvent(d, "dialog_ready", p);
				}
			});
			return d;
		}

		/** The dialog button for a DialogResponse code (POSITIVE -1, NEGATIVE -2, CANCEL -3). */
		public ButtonWrapper GetButton(int code) {
			Button button = dialog.getButton(code);
			return (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), button);
		}

		/** Sizes the dialog window; the panel takes its content area, where the layout is laid out. */
		public void SetSize(int width, int height) {
			dialog.getWindow().setLayout(width, height);
		}

		/** Closes the dialog and raises dialog_result(result). */
		public void CloseDialog(BA ba, int result) {
			if (ba != null)
				this.ba = ba;
			sendResult(result);
			if (dialog != null)
				dialog.dismiss();
		}

		/** Raises dialog_result once per showing, posted to the main handler. */
		private void sendResult(final int result) {
			if (closed)
				return;
			closed = true;
			final AlertDialog d = dialog;
			final BA eventBA = ba;
			BA.handler.post(new Runnable() {
				@Override
				public void run() {
					eventBA.raiseEvent(d, "dialog_result", result);
				}
			});
		}
	}
}
