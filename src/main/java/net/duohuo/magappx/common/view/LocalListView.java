/*
 * Handles release gestures on a pull-to-refresh list. Past a threshold, the header or footer
 * switches to a 60dp loading view and then either closes at once or asks the page adapter to
 * refresh or load the next page. The public isHasMore flag, when true, skips both adapter calls.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.duohuo.core.util.IUtil;
import net.taianrm.app.R;

public class LocalListView extends MagListView{

    public boolean isHasMore=false;

    public LocalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTopUp(float percent) {
        // 1.2 times percent reaches 1 from about 0.834 upward; 0.9 gives 1.08 and refreshes, 0.8
        // gives 0.96 and cancels.
        if (percent * 1.2f >= 1.0f) {
            topBox.findViewById(R.id.array).setVisibility(View.GONE);
            topBox.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            float h = IUtil.dip2px(getContext(), 60);
            ViewGroup.LayoutParams lp = topBox.getLayoutParams();
            lp.height = (int) h;
            topBox.setLayoutParams(lp);
            ((TextView) topBox.findViewById(R.id.tips)).setText("加载中...");
            // With no adapter there is nothing to reload, so the header closes as done.
            if(getPageAdapter()==null){
                onTopBack(true, "刷新完成");
            }else if(isHasMore){
                onTopBack(true, "刷新完成");
            }else{
                getPageAdapter().refresh();
            }
        } else {
            onTopBack(false, "取消刷新");
        }
        return true;
    }

    @Override
    public boolean onBottomUp(float percent) {
        if (percent >= 0.8) {
            // Above 0.8, true is returned even when footBox is null.
            if(footBox!=null){
                footBox.findViewById(R.id.array).setVisibility(View.GONE);
                footBox.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                float h = IUtil.dip2px(getContext(), 60);
                ViewGroup.LayoutParams lp = footBox.getLayoutParams();
                lp.height = (int) h;
                footBox.setLayoutParams(lp);
                ((TextView) footBox.findViewById(R.id.tips)).setText("加载更多数据中...");

                if(isHasMore){
                    onUpdateBottom(0);
                }else if(getPageAdapter()!=null&&getPageAdapter().hasMore()){
                    getPageAdapter().next();
                }else{
                    onUpdateBottom(0);
                }
            }
            return true;
        } else {
            onUpdateBottom(0);
            return false;
        }

    }

}
