/*
 * Offers a choice between playing a game online in its H5 form and downloading it. The caller sets
 * the game name, H5 url, game id and both callbacks before showing. onCreate wires the online
 * button to pass the url to OnlineCallback and the download button to pass the id to
 * DownGameCallback. The close icon dismisses; neither action button closes the dialog itself.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.callback.DownGameCallback;
import com.bribelor.huiwanchongya.callback.OnlineCallback;

public class H5OlineGameDialog extends Dialog {
    private static String TAG = "H5OlineGameDialog";
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_down)
    TextView tvDown;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * The content view, inflated by the themed constructor and installed in onCreate.
     */
    private View inflate;

    private OnlineCallback onlineCallback;
    private DownGameCallback downGameCallback;
    private String html_url;
    private String game_id;
    private String game_name;



    public H5OlineGameDialog(Context context) {
        super(context);
    }

    public H5OlineGameDialog(Context context, int themeResId) {
        super(context, themeResId);
        inflate = LinearLayout.inflate(context, R.layout.dialog_h5_online_game, null);
    }

    protected H5OlineGameDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(inflate);
        ButterKnife.bind(this);
        // A null or empty name leaves the layout's own text in place.
        if (!TextUtils.isEmpty(game_name))
            tvGameName.setText(game_name);
        // html_url and game_id are read when the button is tapped, so setters called after showing
        // still take effect. Each callback is invoked directly, so it must be set before the user
        // taps its button.
        tvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlineCallback.onLineCallback(html_url);
            }
        });
        tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downGameCallback.onDownGameCallback(game_id);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void setOnlineCallback(OnlineCallback onlineCallback) {
        this.onlineCallback = onlineCallback;
    }

    public void setDownGameCallback(DownGameCallback downGameCallback) {
        this.downGameCallback = downGameCallback;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setHtml_url(String html_url) {
        this.html_url = html_url;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }
}
