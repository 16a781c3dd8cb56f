/*
 * Profile fields from the user response. Name, email, birth date and mobile number arrive as raw
 * strings, and a plain avatar string sits beside a separate Image object that holds a path.
 */
package com.normerix.gyapu.model.usermodel;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    /**
     * date_of_birth keeps the server's string as it is, and no format is enforced or parsed here.
     */
    @SerializedName("date_of_birth")
    public String dateOfBirth;
    @SerializedName("mobile_no")
    public String mobileNumber;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("image")
    public Image image;
    /**
     * Both flags are boxed Booleans that are null when their key is missing, so a check should
     * compare against Boolean.TRUE rather than unbox.
     */
    @SerializedName("email_verified")
    public Boolean emailVerified;
    @SerializedName("otp_verified")
    public Boolean otpVerified;

    public String getAvatar() {
        return avatar;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public Boolean getEmailVerified() {
        return emailVerified;
    }

    public Image getImage() {
        return image;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getName() {
        return name;
    }

    public Boolean getOtpVerified() {
        return otpVerified;
    }

}
