package com.galtedex.merchant.settlement;

/**
 * The runtime type of data depends on actionType; receivers cast it to match.
 */
public interface ActivityListener {
/**************************************************************************
 * This listener notifies parent activity of the different events on UI.
 */
    public void updateAction(int actionType, Object data);

}
