// A stand-in for the iOSDialog library (com.gdacciaro.iOSDialog), written for this app:
// a plain android.app.Dialog whose content is a vertical LinearLayout holding the title
// (TextView), the subtitle (TextView) and the positive button (Button), in that order.
// The button calls its listener with this dialog.
package com.gdacciaro.iOSDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class iOSDialog extends Dialog {

    iOSDialog(Context context, String title, String subtitle, boolean cancelable,
              String positiveLabel, final iOSDialogClickListener positiveListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(titleView);

        TextView subtitleView = new TextView(context);
        subtitleView.setText(subtitle);
        subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
        subtitleView.setPadding(0, pad / 2, 0, pad / 2);
        layout.addView(subtitleView);

        Button positiveButton = new Button(context);
        positiveButton.setText(positiveLabel);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(iOSDialog.this);
                }
            }
        });
        layout.addView(positiveButton);

        setContentView(layout);
        setCancelable(cancelable);
    }
}
