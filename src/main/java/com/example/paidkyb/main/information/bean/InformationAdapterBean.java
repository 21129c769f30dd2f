package com.example.paidkyb.main.information.bean;

public class InformationAdapterBean {
}
