package com.seltavik.online.shop.interfaces;

public interface RemarkSender {
    /**
     * Receives the chosen remarks as one comma-separated string rather than a list.
     */
    void onSendRemark(String remarks);
}
