package model;

// One postal address read from a contact; every part starts empty.
public final class PostalAddress {
    public String street = "";
    public String city = "";
    public String region = "";
    public String postalCode = "";
    public String country = "";

    public PostalAddress(int kind) {
    }
}
