package com.seltavik.online.shop.interfaces;

public interface RemarkSender {
    /**
     * Receives the chosen remark ids as one string rather than a list.
     */
    void onSendRemark(String remarkIds);
}
