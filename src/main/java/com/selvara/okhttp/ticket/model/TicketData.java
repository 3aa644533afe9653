/*
 * Carries one ticket's seating, session, holder and display data. It can be filled from a Ticket
 * entity, from raw byte values, or from a packed 48-byte record. getBytes writes that record,
 * parser reads it back, and compare checks a record against this object's own encoding. Display
 * names, image path and price never enter the record. The remaining methods render the fields as
 * text, CSV rows or SQL value lists.
 */
package com.selvara.okhttp.ticket.model;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class TicketData {

    /**
     * This id, venueId and the entry-to-seat shorts each take one byte in the packed record, so
     * only values 0 to 255 survive a getBytes and parser round trip.
     */
    private short eventId;
    private short venueId;
    /**
     * Session is one leading character followed by a decimal number, e.g. "A12". getBytes parses
     * that number, so any other text after the first character makes it throw.
     */
    private String session;
    private int startingTime;
    private short entry;
    private short gate;
    private short section;
    private short row;
    private short seat;
    private int serialNumber;
    private String personName;
    private String personIdNumber;
    private short personIdType;
    private String eventName;
    private String venueName;
    private String sessionName;
    private String nanogridImagePath;
    private int price;

    public TicketData() {
    }

    /**
     * Every chained getter except the nanogrid one is dereferenced without a check, so the
     * session, event, venue and audience must all be present.
     */
    public TicketData(Ticket ticket) {
        this.eventId = (short)ticket.getSession().getEvent().getId().intValue();
        this.session = ticket.getSession().getSerialNumber();
        this.serialNumber = ticket.getSerialNumber();
        // Stored in seconds: Date.getTime() is in milliseconds, which a 4-byte int can't hold.
        this.startingTime = (int)(ticket.getSession().getStartingTime().getTime() / 1000);

        this.venueId = (short)ticket.getSession().getVenue().getId().intValue();
        // Entry and section names go through the Venue lookup types to get their numeric key,
        // which is then narrowed to short.
        this.entry = (short)Venue.VENUE_ENTRIES.valueOf(ticket.getEntry()).key;
        this.gate = Integer.valueOf(ticket.getGate()).shortValue();
        this.section = (short)Venue.VENUE_SECTIONS.valueOf(ticket.getSection()).key;
        this.row = Integer.valueOf(ticket.getSeatRow()).shortValue();
        this.seat = Integer.valueOf(ticket.getSeatNumber()).shortValue();

        // Last name and first name are joined with no separator.
        this.personName = ticket.getAudience().getLastName() + ticket.getAudience().getFirstName();
        this.personIdNumber = ticket.getAudience().getIdNumber();
        this.personIdType = ticket.getAudience().getIdType().shortValue();

        // for show 展示用字符串
        this.eventName = ticket.getSession().getEvent().getName();
        this.venueName = ticket.getSession().getVenue().getName();
        this.sessionName = ticket.getSession().getName();
        // Only the image path is optional. Without a nanogrid it stays null and appears as null in
        // CSV and SQL output.
        if (ticket.getNanogrid() != null) {
            this.nanogridImagePath = ticket.getNanogrid().getImagePath();
        }
        this.price = ticket.getPrice();
    }

    /**
     * Byte arguments widen to short with sign extension, so a byte 0xC8 is stored as -56. Names,
     * person fields and price keep their defaults.
     */
    public TicketData(byte eventId, byte venueId, String session, int startingTime,
                      byte entry, byte gate, byte section, byte row, byte seat,  int serialNumber) {
        this.eventId = eventId;
        this.venueId = venueId;
        this.session = session;
        this.startingTime = startingTime;
        this.entry = entry;
        this.gate = gate;
        this.section = section;
        this.row = row;
        this.seat = seat;
        this.serialNumber = serialNumber;
    }

    public short getEventId() {
        return eventId;
    }

    public void setEventId(short eventId) {
        this.eventId = eventId;
    }

    public short getVenueId() {
        return venueId;
    }

    public void setVenueId(short venueId) {
        this.venueId = venueId;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getStartingTime() {
        return startingTime;
    }

    public void setStartingTime(int startingTime) {
        this.startingTime = startingTime;
    }

    public short getEntry() {
        return entry;
    }

    public void setEntry(short entry) {
        this.entry = entry;
    }

    public short getGate() {
        return gate;
    }

    public void setGate(short gate) {
        this.gate = gate;
    }

    public short getSection() {
        return section;
    }

    public void setSection(short section) {
        this.section = section;
    }

    public short getRow() {
        return row;
    }

    public void setRow(short row) {
        this.row = row;
    }

    public short getSeat() {
        return seat;
    }

    public void setSeat(short seat) {
        this.seat = seat;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonIdNumber() {
        return personIdNumber;
    }

    public void setPersonIdNumber(String personIdNumber) {
        this.personIdNumber = personIdNumber;
    }

    public short getPersonIdType() {
        return personIdType;
    }

    public void setPersonIdType(short personIdType) {
        this.personIdType = personIdType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getNanogridImagePath() {
        return nanogridImagePath;
    }

    public void setNanogridImagePath(String nanogridImagePath) {
        this.nanogridImagePath = nanogridImagePath;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public byte[] getBytes() throws Exception {
        // Offsets: 0 event, 1 venue, 2-3 session, 4-7 start time, 8-12 entry, gate, section, row,
        // seat, 13-16 serial, 17-28 name, 29-46 id number, 47 id type. Unfilled bytes stay zero.
        byte[] bytes = new byte[17 + 12 + 18 + 1]; // fixed fields 17 + personName 12 + personId 18 + personIdType 1
        byte[] temp;

        // putInt writes big-endian, so index 3 holds the lowest byte and the higher bits are
        // dropped. For example, eventId 300 (0x012C) is written as 0x2C.
        bytes[0] = ByteBuffer.allocate(4).putInt(eventId).array()[3];
        bytes[1] = ByteBuffer.allocate(4).putInt(venueId).array()[3];
        // The session letter keeps only the first byte of its UTF-8 form, and the number after it
        // keeps only its low byte: "A12" becomes 0x41, 0x0C. An empty session makes substring
        // throw.
        temp = session.substring(0,1).getBytes("UTF-8");
        bytes[2] = temp[0];
        bytes[3] = ByteBuffer.allocate(4).putInt(Integer.valueOf(session.substring(1)).intValue()).array()[3];
        // Start time and serial number keep all four bytes, most significant first.
        temp = ByteBuffer.allocate(4).putInt(startingTime).array();
        bytes[4] = temp[0]; bytes[5] = temp[1]; bytes[6] = temp[2]; bytes[7] = temp[3];
        bytes[8] = ByteBuffer.allocate(4).putInt(entry).array()[3];
        bytes[9] = ByteBuffer.allocate(4).putInt(gate).array()[3];
        bytes[10] = ByteBuffer.allocate(4).putInt(section).array()[3];
        bytes[11] = ByteBuffer.allocate(4).putInt(row).array()[3];
        bytes[12] = ByteBuffer.allocate(4).putInt(seat).array()[3];
        temp = ByteBuffer.allocate(4).putInt(serialNumber).array();
        bytes[13] = temp[0]; bytes[14] = temp[1]; bytes[15] = temp[2]; bytes[16] = temp[3];

        // The name is cut at 12 bytes, not characters. A shorter name leaves zero padding, which
        // parser uses as the end marker.
        temp = personName.getBytes("UTF-8");
        for (int i = 0; i < 12; i++) {
            if (i < temp.length) {
                bytes[17 + i] = temp[i];
            }
        }

        // The id number is encoded one byte per character and is cut or zero-padded to 18 bytes.
        temp = personIdNumber.getBytes("ISO-8859-1");
        for (int i = 0; i < 18; i++) {
            if (i < temp.length) {
                bytes[29 + i] = temp[i];
            }
        }

        bytes[47] = ByteBuffer.allocate(4).putInt(personIdType).array()[3]; // id type

        return bytes;
    }

    /**
     * Fills the fields from a record laid out the way getBytes writes it. A null array or one
     * shorter than 17 bytes leaves the object unchanged. Display names and price are never
     * touched.
     */
    public void parser(byte[] bytesValue) throws UnsupportedEncodingException {

        byte[] temp4 = new byte[4];
        byte[] temp2 = new byte[2];

        int i;

        if (bytesValue != null && bytesValue.length >= 17) {
            // Each one-byte field goes into the low half of a two-byte buffer whose high half
            // stays zero, so it reads back unsigned: 0xC8 gives 200.
            temp2[1] = bytesValue[0];
            temp2[0] = 0;
            this.eventId = ByteBuffer.wrap(temp2).getShort();
            temp2[1] = bytesValue[1];
            this.venueId = ByteBuffer.wrap(temp2).getShort();
            temp2 = new byte[1];
            temp2[0] = bytesValue[2];
            this.session = new String(temp2, 0, 1, "ISO-8859-1");
            temp2 = new byte[2];
            temp2[1] = bytesValue[3];
            // The number is appended as decimal text, so bytes 0x41, 0x0C give "A12", and a
            // session written as "A012" comes back as "A12".
            this.session += ByteBuffer.wrap(temp2).getShort();

            temp4[0] = bytesValue[4];
            temp4[1] = bytesValue[5];
            temp4[2] = bytesValue[6];
            temp4[3] = bytesValue[7];
            this.startingTime = ByteBuffer.wrap(temp4).getInt();

            temp2[1] = bytesValue[8];
            this.entry = ByteBuffer.wrap(temp2).getShort();
            temp2[1] = bytesValue[9];
            this.gate = ByteBuffer.wrap(temp2).getShort();
            temp2[1] = bytesValue[10];
            this.section = ByteBuffer.wrap(temp2).getShort();
            temp2[1] = bytesValue[11];
            this.row = ByteBuffer.wrap(temp2).getShort();
            temp2[1] = bytesValue[12];
            this.seat = ByteBuffer.wrap(temp2).getShort();
            temp4 = new byte[4];
            temp4[0] = bytesValue[13];
            temp4[1] = bytesValue[14];
            temp4[2] = bytesValue[15];
            temp4[3] = bytesValue[16];
            this.serialNumber = ByteBuffer.wrap(temp4).getInt();

            // Scans for the first zero byte to find where the name ends. If the very first byte is
            // zero, i is reset to the full 12, so all 12 bytes are decoded instead of an empty
            // string.
            temp2 = Arrays.copyOfRange(bytesValue, 17, 29); // 17 - 28
            i = 0;
            while (i < temp2.length) {
                if (temp2[i] == 0x00) {
                    break;
                }
                i++;
            }
            if (i == 0) {
                i = temp2.length;
            }
            this.personName = new String(temp2, 0, i, "UTF-8");

            // The id number uses the same end-of-text rule over its 18 bytes.
            temp2 = Arrays.copyOfRange(bytesValue, 29, 47); // 29 - 46
            i = 0;
            while (i < temp2.length) {
                if (temp2[i] == 0x00) {
                    break;
                }
                i++;
            }
            if (i == 0) {
                i = temp2.length;
            }
            this.personIdNumber = new String(temp2, 0, i, "ISO-8859-1");

            // Assigned straight from the signed byte, unlike the other one-byte fields, so 0xFF
            // comes back as -1 rather than 255.
            this.personIdType = bytesValue[47];
        }
    }

    @Override
    public String toString() {
        // The text view leaves out the image path and the price.
        return "TicketData: \n" +
                "EventId: " + eventId + "\n" +
                "EventName: " + eventName + "\n" +
                "Session: " + session + "\n" +
                "SessionName: " + sessionName + "\n" +
                "StartingTime: " + startingTime + "\n" +
                "\nVenue\n" +
                "VenueId: " + venueId + "\n" +
                "VenueName: " + venueName + "\n" +
                "Entry: " + entry + " Gate: " + gate + " section: " + section + " row:" + row + " seat:" + seat + "\n" +
                "\nTicket\n" +
                "SerialNumber: " + serialNumber + "\n" +
                "\nPerson Info\n" +
                "Name:    " + personName + "\n" +
                "Id:      " + personIdNumber + "\n" +
                "Id Type: " + personIdType + "\n"  ;
    }

    /**
     * These columns match the order in which getCSVString writes its values.
     */
    public static String getCSVHeaderString() {
        return "eventId,eventName,session,sessionName,startingTime,venueId,venueName,entry,gate,section,row,seat,serialNumber,personName,personIdNumber,personIdType,nanogridImagePath,price\n";
    }

    /**
     * Values are written unquoted in header order, and a null text field is written as null.
     */
    public String getCSVString() {
        return eventId + "," + eventName + "," + session + "," + sessionName + "," + startingTime + "," +
                venueId + "," + venueName + "," + entry + "," + gate + "," + section + "," + row + "," + seat + "," +
                serialNumber + "," + personName + "," + personIdNumber + "," + personIdType + "," +
                nanogridImagePath + "," + price + "\n";
    }

    /**
     * Compares the packed 48-byte forms, not the fields. Names and price are therefore ignored,
     * and values that share a low byte match: eventId 256 and 0 both encode as 0x00.
     */
    public boolean compare(byte[] result) throws Exception {
        byte[] listBytes = this.getBytes();

        if (listBytes == null || result == null || listBytes.length != result.length) {
            return false;
        } else {
            for (int j = 0; j < listBytes.length; j++) {
                if (listBytes[j] != result[j]) {
                    return false;
                }
            }
        }
        return true;
    }

    // doubles single quotes so text values cannot break out of their SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public String getSQLInsertValues() {
        // Every value, numeric or text, is wrapped in quotes. A null text field becomes the quoted
        // word null, because escapeSql hands null through to the concatenation.
        return "'" + eventId + "','" + escapeSql(eventName) + "','" + escapeSql(session) + "','" + escapeSql(sessionName) + "','" + startingTime + "','" +
                venueId + "','" + escapeSql(venueName) + "','" + entry + "','" + gate + "','" + section + "','" + row + "','" + seat + "','" +
                serialNumber + "','" + escapeSql(personName) + "','" + escapeSql(personIdNumber) + "','" + personIdType + "','" +
                escapeSql(nanogridImagePath) + "','" + price + "'";
    }

    public String getSQLInsertValues2() {
        // Numbers are left unquoted and only text is quoted. Price is not included, which gives 17
        // values against 18 in getSQLInsertValues.
        return eventId + ",'" + escapeSql(eventName) + "','" + escapeSql(session) + "','" + escapeSql(sessionName) + "'," + startingTime + "," +
                venueId + ",'" + escapeSql(venueName) + "'," + entry + "," + gate + "," + section + "," + row + "," + seat + "," +
                serialNumber + ",'" + escapeSql(personName) + "','" + escapeSql(personIdNumber) + "'," + personIdType + ",'" +
                escapeSql(nanogridImagePath) + "'";
    }
}
