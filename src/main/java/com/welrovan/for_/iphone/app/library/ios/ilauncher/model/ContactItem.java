/*
 * Holds one contact for display: a name, a phone number and two content Uris, one for the person
 * and one for a thumbnail, all of which can be changed after construction.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.model;

import android.net.Uri;

public class ContactItem {

    /**
     * The constructor always replaces this empty-string default with its argument, so a null name
     * passed in stays null.
     */
    private String name="";
    private String phoneNumber;
    private Uri uriThumbnail=null,uriPerson=null;

    public ContactItem(String name, String phoneNumber,Uri uriPerson,Uri uriThumbnail) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.uriThumbnail = uriThumbnail;
        this.uriPerson=uriPerson;
    }

    public Uri getUriPerson() {
        return uriPerson;
    }

    public void setUriPerson(Uri uriPerson) {
        this.uriPerson = uriPerson;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Uri getUriThumbnail() {
        return uriThumbnail;
    }

    public void setUriThumbnail(Uri uriThumbnail) {
        this.uriThumbnail = uriThumbnail;
    }
}
