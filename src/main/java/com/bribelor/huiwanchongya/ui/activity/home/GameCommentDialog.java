/*
 * Bottom-sheet dialog that lets the user write a comment aimed at another user and hands the text
 * back to the caller. A caller sets a listener, then calls show() with the target user's id, name,
 * avatar and level, and show() stores these as fragment arguments. onViewCreated binds the
 * widgets, and onActivityCreated reads the arguments back to fill the header and wire the submit
 * button. A submit that passes validation gives the target id and the trimmed text to the
 * listener, then dismisses the dialog.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class GameCommentDialog extends BottomSheetDialogFragment {

    /**
     * Argument keys written by show() and read in onActivityCreated; renaming a key on one side
     * only makes that value fall back to its default.
     */
    private static final String EXTRA_DATA_ID = "data_id";
    private static final String EXTRA_DATA_AVATAR = "data_avatar";
    private static final String EXTRA_DATA_NAME = "data_name";
    private static final String EXTRA_DATA_LEVEL = "data_level";

    private RadiusImageView userAvatar;
    private TextView userName;
    private TextView userLevel;
    private EditText contentEdit;
    private TextView submit;

    /**
     * Receives the validated comment; while it is null, submit passes validation but does nothing,
     * not even dismiss, so set it before show().
     */
    private OnSubmitCommentListener listener;

    /**
     * Returns this so the setter can be chained straight into show().
     */
    public GameCommentDialog setOnSubmitCommentListener(OnSubmitCommentListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why it sits in onCreate and not
        // in a later callback.
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_game_comment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userAvatar = view.findViewById(R.id.comment_user_avatar);
        userName = view.findViewById(R.id.comment_user_name);
        userLevel = view.findViewById(R.id.comment_level);
        contentEdit = view.findViewById(R.id.comment_content_edit);
        // The widget fields are null until this point, so any code that touches them must run
        // after onViewCreated.
        submit = view.findViewById(R.id.comment_submit);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FrameLayout bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        // Opens the sheet fully expanded instead of at its default peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // Missing arguments fall back to 0 for id and level and to "" for name and avatar;
        // getArguments() itself is only set when the dialog was opened through show().
        final int userId = getArguments().getInt(EXTRA_DATA_ID, 0);
        int userLevel = getArguments().getInt(EXTRA_DATA_LEVEL, 0);
        String userName = getArguments().getString(EXTRA_DATA_NAME) != null ? getArguments().getString(EXTRA_DATA_NAME) : "";
        String avatar = getArguments().getString(EXTRA_DATA_AVATAR) != null ? getArguments().getString(EXTRA_DATA_AVATAR) : "";
        // With an empty avatar, the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(avatar))
            Utils.fillImageGlide(userAvatar, avatar);
        // Without a name, both the name view and the edit hint stay as the layout defines them.
        if (!TextUtils.isEmpty(userName)) {
            this.userName.setText(userName);
            contentEdit.setHint("你想对" + userName + "说的话...");
        }
        // The level is always shown, e.g. level 5 gives "v5" and a missing level gives "v0".
        this.userLevel.setText(String.format("v%d", userLevel));

        submit.setOnClickListener(v -> {
            // Trimming first means input made only of spaces counts as empty.
            String commentContent = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(commentContent)) {
                ToastUtil.showToast("请输入回复内容");
                return;
            }
            // Lengths 1 and 2 are refused with a toast; "abc", with length 3, is accepted.
            if (commentContent.length() < 3) {
                ToastUtil.showToast("回复内容必须大于3");
                return;
            }
            if (listener != null) {
                listener.onSubmitComment(userId, commentContent);
                dismiss();
            }
        });

    }

    public void show(FragmentManager fm, int userId, String userName, String userAvatar, int level) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_DATA_ID, userId);
            bundle.putString(EXTRA_DATA_NAME, userName);
            bundle.putString(EXTRA_DATA_AVATAR, userAvatar);
            bundle.putInt(EXTRA_DATA_LEVEL, level);
            setArguments(bundle);
            // A visible dialog under the same tag is removed first so two do not stack; an
            // invisible one is left in place.
            Fragment prev = fm.findFragmentByTag("GameCommentDialog");
            if (prev != null && prev.isVisible()) {
                fm.beginTransaction().remove(prev).commitAllowingStateLoss();
            }
            super.show(fm, "GameCommentDialog");
        } catch (Exception e) {
            // Any exception, such as an IllegalStateException from the fragment manager, is
            // printed and swallowed, so the dialog simply does not appear.
            e.printStackTrace();
        }
    }

    /**
     * Called with the target user id from the arguments and the trimmed comment text.
     */
    public interface OnSubmitCommentListener {

        void onSubmitComment(int id, String content);
    }

}
