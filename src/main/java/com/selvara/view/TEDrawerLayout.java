/*
 * DrawerLayout that decides on each ACTION_DOWN whether the touch starts on the content view, more
 * than 60 pixels from the left edge, while the left drawer is closed. That verdict is kept in
 * isMain, and onTouchEvent then declines the rest of the gesture instead of handing it to
 * DrawerLayout. findTopChildUnder and isContentView serve the check.
 */
package com.selvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

public class TEDrawerLayout extends DrawerLayout {

    /**
     * Written on every down event and read by onTouchEvent for the events that follow in the same
     * gesture.
     */
    boolean isMain = false;

    public TEDrawerLayout(@NonNull Context context) {
        super(context);
    }

    public TEDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Walks children from last to first so the topmost child under (x, y) wins; bounds include
     * left and top but exclude right and bottom, and null means no child contains the point. Each
     * child is cast to ViewGroup, so a plain View child throws ClassCastException.
     */
    public ViewGroup findTopChildUnder(int x, int y){
        final int childCount = getChildCount();

        //总之就是为了找出当前点击到的是不是mainview
        for (int i = childCount - 1; i >= 0; i--){
            final ViewGroup child = (ViewGroup) getChildAt(i);

            if (x >= child.getLeft() && x < child.getRight() &&
                    y >= child.getTop() && y < child.getBottom()){
                return child;
            }
        }
        return null;
    }


    public boolean isContentView(View child){
        // In DrawerLayout the content child is the one whose LayoutParams gravity is NO_GRAVITY;
        // drawer children carry an edge gravity.
        return ((LayoutParams)child.getLayoutParams()).gravity == Gravity.NO_GRAVITY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction()==MotionEvent.ACTION_DOWN){

            int x = (int)ev.getX();
            int y = (int)ev.getY();

            ViewGroup viewGroup = findTopChildUnder(x,y);
            //抽屉
            if(viewGroup!=null&&isContentView(viewGroup)&&!isDrawerOpen(Gravity.LEFT)&&ev.getX()>60){
                 isMain = true;
            }else {
                 isMain = false;
            }
        }
        // The base call runs either way so DrawerLayout's own drag tracking still sees every
        // intercepted event.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if(isMain){
            // Returning false refuses the event, so DrawerLayout does no drawer handling for a
            // gesture that began on the content.
            return false;
        }else {
            return super.onTouchEvent(ev);
        }

    }




}
