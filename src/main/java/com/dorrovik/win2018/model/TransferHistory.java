/*
 * A plain holder for one transfer record, with every field a String taken as given and no parsing
 * or validation. Each field has a setter, but only mobile number, point, name, status and request
 * date have getters, so the rest are read back only through toString. toString lists the fields
 * under snake_case keys as key='value'.
 */
package com.dorrovik.win2018.model;

/**
 * Hold transfer history
 */
public final class TransferHistory {

    private String transactionId;
    /**
     * Stored as text, so leading zeros and a plus sign survive.
     */
    private String mobileNumber;
    /**
     * Amounts are kept as text, so no rounding, currency scaling or number format is applied.
     */
    private String amount;
    private String point;
    /**
     * Charge amount, charge type and final amount are independent strings; nothing here derives
     * one from another.
     */
    private String chargeAmount;

    private String name;
    private String currency;
    private String chargeType;
    /**
     * A free string; no set of allowed values is enforced.
     */
    private String status;
    /**
     * Stored exactly as received; no date parsing or time zone handling happens here.
     */
    private String requestDate;
    /**
     * A percentage stored as text; nothing here checks its range.
     */
    private String activePercentage;
    private String finalAmount;
    /**
     * Settable, but readable only through toString.
     */
    private String reason;


    /**
     * @param transactionId transaction id
     */
    public final void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }


    /**
     * @return mobile number
     */
    public final String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * @param mobileNumber mobile number
     */
    public final void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }


    /**
     * @param amount amount
     */
    public final void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * @return point
     */
    public final String getPoint() {
        return point;
    }

    /**
     * @param point point
     */
    public final void setPoint(String point) {
        this.point = point;
    }


    /**
     * @param chargeAmount chargeAmount
     */
    public final void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }


    /**
     * @return name
     */
    public final String getName() {
        return name;
    }

    /**
     * @param name name
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * @param currency currency
     */
    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * @param chargeType chargeType
     */
    public final void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    /**
     * @return status
     */
    public final String getStatus() {
        return status;
    }

    /**
     * @param status status
     */
    public final void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return request date
     */
    public final String getRequestDate() {
        return requestDate;
    }

    /**
     * @param requestDate request date
     */
    public final void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    /**
     * @param activePercentage activePercentage
     */
    public final void setActivePercentage(String activePercentage) {
        this.activePercentage = activePercentage;
    }

    /**
     * @param finalAmount finalAmount
     */
    public final void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    /**
     * @param reason reason
     */
    public final void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public final String toString() {
        // Unset fields print as the text null, e.g. name='null'. Quotes inside a value are not
        // escaped, so a value containing ' can make the output ambiguous.
        return "TransferHistory{" +
                "transaction_id='" + transactionId + '\'' +
                ", mobile_number='" + mobileNumber + '\'' +
                ", amount='" + amount + '\'' +
                ", point='" + point + '\'' +
                ", charge_amount='" + chargeAmount + '\'' +
                ", charge='" + null + '\'' +
                ", name='" + name + '\'' +
                ", currency='" + currency + '\'' +
                ", charge_type='" + chargeType + '\'' +
                ", status='" + status + '\'' +
                ", request_date='" + requestDate + '\'' +
                ", active_percentage='" + activePercentage + '\'' +
                ", final_amount='" + finalAmount + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }
}
