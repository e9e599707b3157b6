/*
 * Three plain constants, Ride, Pause and Report, with no fields or behavior.
 */
package by.symezo.scooters.models;

public enum PhotoFlowType {

    Ride,
    Pause,
    Report
}
