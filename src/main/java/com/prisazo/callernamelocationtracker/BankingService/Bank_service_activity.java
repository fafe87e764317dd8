package com.prisazo.callernamelocationtracker.BankingService;

/**
 * Only its class name is used, as a log tag.
 */
public class Bank_service_activity {
}
