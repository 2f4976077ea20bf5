package com.tornevel.ticket.common.bean;

/**
 * Loading dialog switch: type 1 shows it, type 2 dismisses it.
 */
public class LoadingDataResult {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
