/*
 * Holds a title and an interest-rate value as plain strings, set by the constructor and changeable
 * through setters, with no parsing or checks, so the rate keeps whatever text form it was given.
 */
package com.example.paidkyb.main.lettertreasure.bean;

public class InterestRateBean {

    public InterestRateBean(String title, String interestRateValue) {
        this.title = title;
        this.interestRateValue = interestRateValue;
    }

    private String title;
    private String interestRateValue;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInterestRateValue() {
        return interestRateValue;
    }

    public void setInterestRateValue(String interestRateValue) {
        this.interestRateValue = interestRateValue;
    }
}
