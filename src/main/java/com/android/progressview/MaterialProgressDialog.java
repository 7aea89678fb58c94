/*
 * Shows a borderless, undimmed modal dialog that holds a spinning progress wheel over the given
 * activity. The constructor builds the dialog and styles the wheel; run shows it and starts the
 * spin, and ClosePD dismisses it only while it is showing. Any error during construction is caught
 * and logged, which can leave later fields null, so run, ClosePD and setCancelableLoader each
 * check pd before using it.
 */
package com.android.progressview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.utils.Debug;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.pelvavex.photosuit.R;

@SuppressLint("InflateParams")
public class MaterialProgressDialog extends Thread {


    private String TAG = "MaterialProgressDialog";
    private Activity act;
    private Dialog pd;
    private View view;
    private ProgressWheel wheel;

    public MaterialProgressDialog(Activity act) {
        try {
            this.act = act;
            pd = new Dialog(this.act);
            pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent background, so only the wheel shows; dimming is cleared as well.
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Back press may cancel the dialog, but touches outside it do not; setCancelableLoader
            // can change the back-press rule.
            pd.setCancelable(true);
            pd.setCanceledOnTouchOutside(false);

            // Inflates with a null parent, which is why the class carries the InflateParams lint
            // suppression.
            view = this.act.getLayoutInflater().inflate(R.layout.md_progress, null);
            pd.setContentView(view);
            wheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
            wheel.setSpinSpeed(0.333f);
            // Sets a half-full bar before run calls spin.
            wheel.setProgress(1.0f / 2.0f);
            wheel.setBarColor(this.act.getResources().getColor(R.color.loader));
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public void ClosePD() {
        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            if (pd != null) {
                pd.show();
                wheel.spin();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public void setCancelableLoader(boolean requestCancel) {
        try {
            if (pd != null) {
                pd.setCancelable(requestCancel);
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }

    }

    /**
     * <p> Set color of wheel of progress bar </p>
     *
     * @param color color value of int type
     */
    public void setLoaderColor(int color) {
        // Requires a constructor that completed, since wheel is used here directly.
        wheel.setBarColor(color);
    }

}
