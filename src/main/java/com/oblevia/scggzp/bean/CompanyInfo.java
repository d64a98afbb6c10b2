/*
 * Holds one company profile as plain fields with getters and most setters, and is Serializable so
 * it can be written out whole, benefits included, since BenefitInfo is Serializable too. Codes
 * come paired with a display name. Several names (natureName, companyTypeName, companySizeName,
 * the three location names) and organizationCode have getters only, so only code that sets fields
 * directly, such as Java deserialization, can give them a value. No serialVersionUID is declared,
 * so Java computes one from the class shape, and adding or removing a field makes copies
 * serialized earlier unreadable.
 */
package com.oblevia.scggzp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An employer's company profile. Codes (nature, industry, ...) come with their display names.
 * benefits is never null: a profile without benefits has an empty list.
 */
public class CompanyInfo implements Serializable {

    /**
     * 0 until set; the same goes for status and groupId.
     */
    private long companyId;

    private String name;

    private String logo;

    private String creditCode;

    /**
     * No setter exists for this field, so code using this class can only read it.
     */
    private String organizationCode;

    private String businessLicense;

    private String legalRepresentative;

    private String contacts;

    private String contactsIDCard;

    private String contactsIDCardPhoto;

    private String contactsPosition;

    private String contactNumber;

    private String email;

    /**
     * setNature changes only the code and natureName keeps its earlier value: after the code is
     * moved from one value to another, the old name still shows until the whole object is filled
     * again.
     */
    private String nature;

    private String natureName;

    /**
     * Both industry and industryName have setters, so a change of industry must set both to keep
     * the shown name matching the code.
     */
    private String industry;

    private String industryName;

    /**
     * As with nature, only the code can be set; companyTypeName and companySizeName below stay as
     * they were filled.
     */
    private String companyType;

    private String companyTypeName;

    private String companySize;

    private String companySizeName;

    private String registeredCapital;

    private String registeredTime;

    private String website;

    private String zipcode;

    private String companyProfile;

    /**
     * The location runs province, city, district, each a code with a read-only Name; setting a
     * code leaves its name unchanged.
     */
    private String location_Province;

    private String location_ProvinceName;

    private String location_City;

    private String location_CityName;

    private String location_District;

    private String location_DistrictName;

    private String address;

    /**
     * Latitude and longitude are strings, null unless set, so callers parse them before use and
     * must expect null or text that is not a number.
     */
    private String latitude;

    private String longitude;

    private int status;

    private int groupId;

    /**
     * Starts as an empty list, so a freshly built profile can be iterated without a null check.
     */
    private List<BenefitInfo> benefits = new ArrayList<>();

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getLegalRepresentative() {
        return legalRepresentative;
    }

    public void setLegalRepresentative(String legalRepresentative) {
        this.legalRepresentative = legalRepresentative;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactsIDCard() {
        return contactsIDCard;
    }

    public void setContactsIDCard(String contactsIDCard) {
        this.contactsIDCard = contactsIDCard;
    }

    public String getContactsIDCardPhoto() {
        return contactsIDCardPhoto;
    }

    public void setContactsIDCardPhoto(String contactsIDCardPhoto) {
        this.contactsIDCardPhoto = contactsIDCardPhoto;
    }

    public String getContactsPosition() {
        return contactsPosition;
    }

    public void setContactsPosition(String contactsPosition) {
        this.contactsPosition = contactsPosition;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    /**
     * Returns what was given when the object was filled; no method here updates it.
     */
    public String getNatureName() {
        return natureName;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCompanyTypeName() {
        return companyTypeName;
    }

    public String getCompanySize() {
        return companySize;
    }

    public void setCompanySize(String companySize) {
        this.companySize = companySize;
    }

    public String getCompanySizeName() {
        return companySizeName;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getRegisteredTime() {
        return registeredTime;
    }

    /**
     * registeredTime and registeredCapital are plain text, kept as received with no parsing here.
     */
    public void setRegisteredTime(String registeredTime) {
        this.registeredTime = registeredTime;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCompanyProfile() {
        return companyProfile;
    }

    public void setCompanyProfile(String companyProfile) {
        this.companyProfile = companyProfile;
    }

    public String getLocation_Province() {
        return location_Province;
    }

    public void setLocation_Province(String location_Province) {
        this.location_Province = location_Province;
    }

    /**
     * Read-only like natureName; it pairs with location_Province and is not changed by
     * setLocation_Province.
     */
    public String getLocation_ProvinceName() {
        return location_ProvinceName;
    }

    public String getLocation_City() {
        return location_City;
    }

    public void setLocation_City(String location_City) {
        this.location_City = location_City;
    }

    public String getLocation_CityName() {
        return location_CityName;
    }

    public String getLocation_District() {
        return location_District;
    }

    public void setLocation_District(String location_District) {
        this.location_District = location_District;
    }

    public String getLocation_DistrictName() {
        return location_DistrictName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns the held list itself, not a copy: adding or removing entries changes this profile.
     */
    public List<BenefitInfo> getBenefits() {
        return benefits;
    }

    /**
     * Stores the given reference as is, so the caller's later changes to that list show in this
     * profile.
     */
    public void setBenefits(List<BenefitInfo> benefits) {
        this.benefits = benefits;
    }
}
