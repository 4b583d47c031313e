/*
 * Shows a fragment-based notice of first- and second-level invite reward percentages over a
 * remotely loaded background image. The static show method packs both rates into the arguments
 * bundle so they survive fragment recreation. onViewCreated reads them back, loads the image and
 * wires the button, which calls the optional listener and then dismisses.
 */
package com.bribelor.huiwanchongya.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.http.HttpCom;

public class ConfirmInviteTipsDialog extends DialogFragment {

    private static final String EXTRA_FIRST = "extra_first";
    private static final String EXTRA_SECOND = "extra_second";

    private View.OnClickListener onKnowListener;

    public static ConfirmInviteTipsDialog show(FragmentManager fm, double first, double second) {
        Bundle args = new Bundle();
        args.putDouble(EXTRA_FIRST, first);
        args.putDouble(EXTRA_SECOND, second);

        ConfirmInviteTipsDialog dialog = new ConfirmInviteTipsDialog();
        dialog.setArguments(args);
        dialog.show(fm, dialog.getClass().getSimpleName());
        return dialog;
    }

    /**
     * The listener is a plain field, not part of the arguments, so after the fragment is recreated
     * it is null and the button only dismisses.
     */
    public ConfirmInviteTipsDialog setOnKnowListener(View.OnClickListener l) {
        this.onKnowListener = l;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate so the dialog later created for this fragment has
        // no title and uses the given theme.
        setStyle(STYLE_NO_TITLE, R.style.MillionDialogStyle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_confirm_invite_tips, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ImageView inviteImage = view.findViewById(R.id.invite_image);
        // 用当前时间作签名，每次都重新加载图片
        String signature = String.valueOf(System.currentTimeMillis());
        Glide.with(requireContext())
                .asBitmap()
                .load(HttpCom.mapUrl("https://app.example/static/app/images/dialog_confirm_invite_bg.png"))
                .signature(new ObjectKey(signature))
                .into(inviteImage);

        // Missing arguments fall back to an empty bundle, so both rates read as 0.
        Bundle args = getArguments() != null ? getArguments() : Bundle.EMPTY;
        double first = args.getDouble(EXTRA_FIRST, 0);
        double second = args.getDouble(EXTRA_SECOND, 0);
        TextView inviteReward = view.findViewById(R.id.invite_reward);
        inviteReward.setText(getInvitationNoticeText(first, second));

        View ok = view.findViewById(R.id.ok);
        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // where a plain dismiss would throw.
        ok.setOnClickListener(v -> {
            if (onKnowListener != null) {
                onKnowListener.onClick(v);
            }
            dismissAllowingStateLoss();
        });
    }

    /**
     * Rates use Java's default double text, so 10 prints as "10.0%" and 2.5 as "2.5%".
     */
    private String getInvitationNoticeText(double first, double second) {
        return "3.一级用户收益为" + first + "%，二级用户分享收益为" + second + "%;";
    }

}
