/*
 * Lists locally stored PlatformDownInfo records whose Status column equals 5 and opens a game's
 * detail screen when one is tapped. initData builds the adapter, calls getList for the rows, then
 * either fills the list and sets the click handler, or hides the list and shows the error layout.
 * getList queries the database synchronously on the calling thread and turns a DbException into
 * null, so a failed query shows the same empty state as a query with no rows.
 */
package com.bribelor.huiwanchongya.ui.fragment.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseLazyLoadFragment;
import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.ui.adapter.home.MyGameListAdapter;
import com.bribelor.huiwanchongya.utils.DbUtils;

import java.util.List;

import org.xutils.ex.DbException;

public class DownGameFragment extends BaseLazyLoadFragment {
    private static String TAG = "DownGameFragment";
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;
    private MyGameListAdapter myGameListAdapter;



    @Override
    public int getLayout() {
        return R.layout.fragment_down_game;
    }

    @Override
    public void initView(View inflate) {

    }

    @Override
    protected void initData() {
        // The adapter is attached before the query, so an empty result still leaves an empty
        // adapter behind the hidden list.
        myGameListAdapter=new MyGameListAdapter(getActivity());
        listView.setAdapter(myGameListAdapter);
        final List<PlatformDownInfo> list = getList();
        if (list!=null&&list.size()!=0){
            listView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            myGameListAdapter.setList(list);
            // The listener is only set when rows exist. It indexes the captured list by position,
            // so it relies on the adapter showing rows in the same order as list.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent();
                    intent.putExtra("id",list.get(position).game_id);
                    // The extras other than id are the same fixed strings for every tapped row.
                    intent.putExtra("is_bt","1");
                    intent.putExtra("is_new","1");
                    intent.putExtra("discount","0");
                    intent.setClass(getActivity(), GameInfoNewActivity.class);
                    getActivity().startActivity(intent);
                }
            });
        }else {
            listView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText("未发现已安装游戏");
        }
    }

    @Override
    public void initListener() {

    }


    public  List<PlatformDownInfo> getList() {
        try {

            List<PlatformDownInfo> selectorEntity = DbUtils.getDB().selector(PlatformDownInfo.class)
                    .where("Status", "=", 5)
                    .findAll();
            return selectorEntity;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


}
