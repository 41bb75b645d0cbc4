/*
 * One stored tag record: id, type, data, size, date and time.
 */
package model;

public class NfcTagItem {
    public int id;
    public String type;
    public String data;
    public int size;
    public String dateTime;
}
