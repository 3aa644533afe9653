/*
 * Lays out one fixed row of eleven image buttons (one left slot and ten right slots) and lets
 * callers give logical roles to slots. A map from ButtonType to ButtonLocation is the only state
 * linking the two. Callers register roles with initImageButton first, then set images, colours,
 * listeners and visibility by role; setters for an unregistered role do nothing. hideUseLessButton
 * then hides every slot that no role points to.
 */
package com.selvara.view.scan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

import com.S2i.s2i.R;
import com.selvara.util.DensityUtil;
import com.selvara.util.NetUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationSettingView extends RelativeLayout {
    /**
     * Each ButtonType holds one location, and a later put replaces it; two types may share a
     * location and then drive the same button.
     */
    private final Map<ButtonType, ButtonLocation> map = new HashMap<>();
    private ImageButton leftImageButton;
    private ImageButton rightImageButton;
    private ImageButton right10ImageButton;
    private ImageButton right2ImageButton;
    private ImageButton right3ImageButton;
    private ImageButton right4ImageButton;
    private ImageButton right5ImageButton;
    private ImageButton right6ImageButton;
    private ImageButton right7ImageButton;
    private ImageButton right8ImageButton;
    private ImageButton right9ImageButton;

    public NavigationSettingView(Context context) {
        this(context, null);
    }

    public NavigationSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NavigationSettingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The switch covers every ButtonLocation, so only LEFT reaches the left button.
     */
    private ImageButton getButton(ButtonLocation buttonLocation) {
        switch (buttonLocation) {
            case RIGHT1:
                return rightImageButton;
            case RIGHT2:
                return right2ImageButton;
            case RIGHT3:
                return right3ImageButton;
            case RIGHT4:
                return right4ImageButton;
            case RIGHT5:
                return right5ImageButton;
            case RIGHT6:
                return right6ImageButton;
            case RIGHT7:
                return right7ImageButton;
            case RIGHT8:
                return right8ImageButton;
            case RIGHT9:
                return right9ImageButton;
            case RIGHT10:
                return right10ImageButton;
            case LEFT:
            default:
                return leftImageButton;
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.activity_s2i_setting_buttons, this);
        // Adds 10 dp of top padding to the whole row, converted to pixels by DensityUtil.
        this.setPadding(0, DensityUtil.dip2px(getContext(), 10), 0, 0);
        leftImageButton = findViewById(R.id.setting_button_left);
        rightImageButton = findViewById(R.id.setting_button_right);
        right2ImageButton = findViewById(R.id.setting_button_right2);
        right3ImageButton = findViewById(R.id.setting_button_right3);
        right4ImageButton = findViewById(R.id.setting_button_right4);
        right5ImageButton = findViewById(R.id.setting_button_right5);
        right6ImageButton = findViewById(R.id.setting_button_right6);
        right7ImageButton = findViewById(R.id.setting_button_right7);
        right8ImageButton = findViewById(R.id.setting_button_right8);
        right9ImageButton = findViewById(R.id.setting_button_right9);
        right10ImageButton = findViewById(R.id.setting_button_right10);

    }

    /**
     * Returns the button at the location registered for SETTING.
     */
    public ImageButton getSettingButton() {
        return getButton(map.get(ButtonType.SETTING));
    }

    /**
     * Every registered type adds the button at its location to the kept list. The removeAll
     * compares by identity, since ImageButton keeps Object equality, and a button shared by two
     * types is simply listed twice. Buttons are only ever set GONE here, never made visible again.
     */
    public void hideUseLessButton() {
        List<ImageButton> usingButtons = new ArrayList<>();
        for (ButtonType buttonType : map.keySet()) {
            for (ButtonType buttonType2 : ButtonType.values()) {
                if (buttonType2 == buttonType) {
                    usingButtons.add(getButton(map.get(buttonType)));
                    break;
                }
            }
        }
        List<ImageButton> allButtons = Arrays.asList(
                leftImageButton,
                rightImageButton,
                right2ImageButton,
                right3ImageButton,
                right4ImageButton,
                right5ImageButton,
                right6ImageButton,
                right7ImageButton,
                right8ImageButton,
                right9ImageButton,
                right10ImageButton);
        ArrayList<ImageButton> hideButtons = new ArrayList<>(allButtons);
        hideButtons.removeAll(usingButtons);
        for (ImageButton hideButton : hideButtons) {
            hideButton.setVisibility(View.GONE);
        }
    }

    public void initImageButton(ButtonType buttonType, ButtonLocation buttonLocation) {
        // Registration only records the slot; the button's image, listener and visibility stay as
        // they are until the setters are called.
        map.put(buttonType, buttonLocation);
    }


    public void reset() {
        // Clearing the map forgets all roles but leaves each button's image, tint, listener and
        // visibility as last set.
        map.clear();
    }


    public void setButtonColor(ButtonType buttonType, int color) {
        if (map.containsKey(buttonType)) {
            getButton(map.get(buttonType)).setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    public void setButtonColorByServer() {
        int color;
        // Picks a tint by server type, with every type not named here getting white, and applies
        // it to each registered button; unregistered buttons keep their tint.
        switch (NetUtil.getServerType()) {
            case DEV_SERVER:
                color = Color.BLUE;
                break;
            case TEST_SERVER:
                color = getContext().getColor(R.color.test_server_color);
                break;
            default:
                color = Color.WHITE;
                break;
        }
        for (ButtonLocation buttonLocation : this.map.values()) {
            getButton(buttonLocation).setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    public void setButtonImage(ButtonType buttonType, @DrawableRes int resId) {
        if (map.containsKey(buttonType)) {
            getButton(map.get(buttonType)).setBackgroundResource(resId);
        }
    }

    public void setButtonListener(ButtonType buttonType, OnClickListener listener) {
        if (map.containsKey(buttonType)) {
            getButton(map.get(buttonType)).setOnClickListener(listener);
        }

    }

    public void setButtonVisibility(ButtonType buttonType, int visibility) {
        if (map.containsKey(buttonType)) {
            getButton(map.get(buttonType)).setVisibility(visibility);
        }

    }


    public enum ButtonType {
        BACK,
        SOUND,
        DPI,
        SETTING,
        FLASH,
        HELP,
        REFRESH,
        CAMERA,
        FOCUS_MODE,
        TAKE_PIC,
        RESOLUTION
    }

    public enum ButtonLocation {
        LEFT,
        RIGHT1,
        RIGHT2,
        RIGHT3,
        RIGHT4,
        RIGHT5,
        RIGHT6,
        RIGHT7,
        RIGHT8,
        RIGHT9,
        RIGHT10
    }
}
