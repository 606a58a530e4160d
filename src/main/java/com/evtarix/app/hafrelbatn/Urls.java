/*
 * Holds the web-service addresses the screens post to; each static address appends a path to the
 * shared DomainUrl base, so changing that base moves all of them at once.
 */
package com.evtarix.app.hafrelbatn;

public class Urls {


    public static final String DomainUrl = "https://app.schoolportal.example/";
    public static final String GetAllNews = DomainUrl +"api/services/app/mobile/GetNews";
    public static final String getspinnerDetails = DomainUrl+"api/services/app/mobile/GetAllAcademicCalendar";
    public static final String chooseCalenderSPINNER = DomainUrl +"api/services/app/mobile/GetAcademicCalendarEvents";
    public static final String sendTechnicalData = DomainUrl +"api/services/app/mobile/ContactUs";
    public static final String getAllNotifications = DomainUrl +"api/services/app/mobile/GetAllUrgentGuidance";
    public static final String getSpinnersData = DomainUrl+"api/services/app/mobile/GetLookups";
    public static final String ImgUrl = DomainUrl+"files/";
    public static final String getCalenderList = DomainUrl+"api/services/app/mobile/GetCurrentAcademicCalendar";
    public static final String SearchForSchools = DomainUrl+"api/services/app/mobile/SearchForSchools";
    /**
     * Unlike the constants, this is an instance field on another host, so it is read only through
     * a Urls object and does not follow DomainUrl.
     */
    public String imgUrl = "http://mobileapp.mediahost.example/";

}
