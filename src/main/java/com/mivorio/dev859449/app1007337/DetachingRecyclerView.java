/*
 * A RecyclerView that gives up its adapter whenever it is detached from a window.
 */
package com.mivorio.dev859449.app1007337;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView{

    public DetachingRecyclerView(Context context){
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        // Passing null with true removes the adapter and recycles the current item views instead
        // of keeping them for a later adapter.
        swapAdapter(null, true);
    }
}
