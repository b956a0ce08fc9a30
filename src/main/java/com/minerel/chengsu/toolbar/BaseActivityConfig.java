/*
 * Holds a toolbar's title, subtitle, title colour and state as an Observable, with its own
 * PropertyChangeRegistry of callbacks. setTitle is the only setter, and it notifies property id 5,
 * which ToolbarBinding turns into a title refresh.
 */
package com.minerel.chengsu.toolbar;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.graphics.Color;

public class BaseActivityConfig implements Observable {

    private String title;
    private String subtitle;
    private int titleColor = Color.parseColor("#FFFFFF");
    private int state = -1;

    /**
     * Transient, so it is null after Java deserialization; the methods that add callbacks or send
     * notifications recreate it first.
     */
    private transient PropertyChangeRegistry changeRegistry = new PropertyChangeRegistry();

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyChange(5);
    }

    @Bindable
    public String getSubtitle() {
        return subtitle;
    }

    @Bindable
    public int getState() {
        return state;
    }

    private void notifyChange(int propertyId) {
        if (changeRegistry == null) {
            changeRegistry = new PropertyChangeRegistry();
        }
        changeRegistry.notifyChange(this, propertyId);
    }

    @Override
    public void addOnPropertyChangedCallback(
            Observable.OnPropertyChangedCallback callback) {
        if (changeRegistry == null) {
            changeRegistry = new PropertyChangeRegistry();
        }
        changeRegistry.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(
            Observable.OnPropertyChangedCallback callback) {
        // A null registry holds no callbacks, so there is nothing to remove.
        if (changeRegistry == null) {
            return;
        }
        changeRegistry.remove(callback);
    }

    @Bindable
    public int getTitleColor() {
        return titleColor;
    }


}
