/*
 * Lazily created singleton that sets up a shared title bar in whichever Activity was last passed
 * to setContext. It finds views by resource name rather than by R ids. setContext must come before
 * setTitle, setBack or setShare, because each of them calls findViewById on the stored Activity.
 * Every call looks the view up again, so the fields only hold the last view found.
 */
package manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TitleManger {
    private static TitleManger titleBarManger;

    private TextView wenzi;
    private View back;
    private View share;

    public static TitleManger getInsetance() {
        if (titleBarManger == null) {
            titleBarManger = new TitleManger();
        }

        return titleBarManger;
    }

    private Activity context;

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setTitle(String text) {
        wenzi = (TextView) context.findViewById(findId(context, "title"));
        wenzi.setText(text);
    }

    public void setBack() {
        back = context.findViewById(findId(context, "back_search"));
        back.setVisibility(View.VISIBLE);
        final Activity activity = context;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the Activity that was current when setBack was called.
                activity.finish();
            }
        });
    }

    public void setShare() {
        share = context.findViewById(findId(context, "share"));
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public int findId(Context context, String string) {
        if (context != null) {
            // getIdentifier returns 0 when no id with that name exists in this package, and a null
            // context also yields 0.
            return context.getResources().getIdentifier(string, "id", context.getPackageName());
        } else {
            return 0;
        }
    }
}
