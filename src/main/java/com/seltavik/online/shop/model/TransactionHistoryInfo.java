/*
 * Serializable record of one account transaction: an id, texts for time/date, details, invoice
 * number, description and type, and six double amounts. TransactionHistoryAdapter reads one per
 * row and prints time/date, invoice and details. It sums chequeDeposit and chequeIssued into an
 * "UnRealized" figure and shows debCuBalance as the balance. It then adds chequeRealized to amount
 * for credit types, or chequeClear for every other type. All fields are set together by the one
 * constructor and changed only through unchecked setters.
 */
package com.seltavik.online.shop.model;

import java.io.Serializable;

public class TransactionHistoryInfo implements Serializable {

    private int id;

    private String timeDate;

    private String details;

    private String invoiceNumber;

    private String description;

    /**
     * The adapter compares this case-insensitively with Receive, SalesReturn, ReceiveRent and
     * Discount Given to choose the credit column, and calls equalsIgnoreCase on it, so it must be
     * non-null there.
     */
    private String type;

    /**
     * Stored as double, so displayed sums can show binary rounding, e.g. 0.1 + 0.2 prints as
     * 0.30000000000000004.
     */
    private double amount;

    /**
     * Shown unchanged in the balance column through String.valueOf, so 1500 prints as "1500.0".
     */
    private double debCuBalance;

    private double chequeRealized;

    private double chequeClear;

    private double chequeDeposit;

    private double chequeIssued;

    /**
     * Takes twelve arguments, the last six all doubles in a fixed order (amount, debCuBalance,
     * chequeRealized, chequeClear, chequeDeposit, chequeIssued), so swapping two of them compiles
     * without error.
     */
    public TransactionHistoryInfo(int id, String timeDate, String details, String invoiceNumber, String description, String type, double amount, double debCuBalance, double chequeRealized, double chequeClear, double chequeDeposit, double chequeIssued) {
        this.id = id;
        this.timeDate = timeDate;
        this.details = details;
        this.invoiceNumber = invoiceNumber;
        this.description = description;
        this.type = type;
        this.amount = amount;
        this.debCuBalance = debCuBalance;
        this.chequeRealized = chequeRealized;
        this.chequeClear = chequeClear;
        this.chequeDeposit = chequeDeposit;
        this.chequeIssued = chequeIssued;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getDebCuBalance() {
        return debCuBalance;
    }

    public void setDebCuBalance(double debCuBalance) {
        this.debCuBalance = debCuBalance;
    }

    public double getChequeRealized() {
        return chequeRealized;
    }

    public void setChequeRealized(double chequeRealized) {
        this.chequeRealized = chequeRealized;
    }

    public double getChequeClear() {
        return chequeClear;
    }

    public void setChequeClear(double chequeClear) {
        this.chequeClear = chequeClear;
    }

    public double getChequeDeposit() {
        return chequeDeposit;
    }

    public void setChequeDeposit(double chequeDeposit) {
        this.chequeDeposit = chequeDeposit;
    }

    public double getChequeIssued() {
        return chequeIssued;
    }

    public void setChequeIssued(double chequeIssued) {
        this.chequeIssued = chequeIssued;
    }
}
