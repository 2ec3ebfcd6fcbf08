package br.com.velroria.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Utilitário para trabalhar com datas
 * 
 * 
 */
public class UtilsDate {

	/**
	 * Pattern strings for SimpleDateFormat, passed as formato below. MM is the month, mm the
	 * minute, and HH the hour from 0 to 23.
	 */
	public static String DATE_YMD_SEPARADOR_SEM = "yyyyMMdd";
	public static String DATE_YMD_SEPARADOR_BARRA = "yyyy/MM/dd";
	public static String DATE_YMD_SEPARADOR_HIFEN = "yyyy-MM-dd";

	public static String DATE_DMY_SEPARADOR_SEM = "ddMMyyyy";
	public static String DATE_DMY_SEPARADOR_BARRA = "dd/MM/yyyy";
	public static String DATE_DMY_SEPARADOR_HIFEN = "dd-MM-yyyy";
	public static String DATE_DMY_HHMMSS_SEPARADOR_HIFEN = "dd-MM-yyyy HH:mm:ss";
	public static String DATE_DMY_HHMMSS_SEPARADOR_BARRA = "dd/MM/yyyy HH:mm:ss";

	/**
	 * Método para formatar uma data no formato informado
	 * 
	 * @param date Objeto Date
	 * @param formato Formato desejado
	 * @return String formatada
	 */
	public static String format(Date date, String formato) {
		if (date != null) {
			// A new SimpleDateFormat is built on every call because instances are not thread-safe.
			// A null date returns null.
			SimpleDateFormat dateFormat = new SimpleDateFormat(formato);
			return dateFormat.format(date);
		} else {
			return null;
		}
	}

	/**
	 * Método transformar String em Date
	 * 
	 * @param strDate String de data
	 * @param formato Formato padrão da String
	 * @return Date
	 * @throws ParseException
	 */
	public static Date str2date(String strDate, String formato) throws ParseException {
		// Null or empty text returns null, and text that does not fit formato throws
		// ParseException. Parsing is lenient by default, so "32/01/2026" with dd/MM/yyyy rolls
		// over to 1 February.
		if (strDate != null && !"".equals(strDate)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(formato);
			return dateFormat.parse(strDate);
		} else {
			return null;
		}
	}

	/**
	 * Método transformar String em java.sql.Date
	 * 
	 * @param strDate String de data
	 * @param formato Formato padrão da String
	 * @return java.sql.Date
	 * @throws ParseException
	 */
	public static java.sql.Date str2SqlDate(String strDate, String formato) throws ParseException {
		if (strDate != null && !"".equals(strDate)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(formato);
			// The java.sql.Date keeps the parsed time of day in its milliseconds.
			return date2Sql(dateFormat.parse(strDate));
		} else {
			return null;
		}
	}

	/**
	 * Método para transformar um objeto Date em java.sql.Date
	 * 
	 * @param data
	 * @return
	 */
	public static java.sql.Date date2Sql(Date data) {
		// Throws NullPointerException on null, unlike the text-based converters.
		return new java.sql.Date(data.getTime());
	}

	/**
	 * Método para transformar um objeto Date em java.sql.Timestamp
	 * 
	 * @param data
	 * @return
	 */
	public static Timestamp timeStamp2Sql(Date data) {
		// Keeps the full millisecond value. Throws NullPointerException on null.
		return new Timestamp(data.getTime());
	}

	/**
	 * Método para transformar um objeto Date em XMLGregorianCalendar
	 * 
	 * @param data
	 * @return
	 * @throws DatatypeConfigurationException
	 */
	public static XMLGregorianCalendar dateToXMLDate(Date data) throws DatatypeConfigurationException {
		if (data != null) {
			// Fields are copied one by one in the default time zone. Milliseconds and the zone
			// offset stay undefined, so the XML value holds local time only.
			XMLGregorianCalendar xmlCal = DatatypeFactory.newInstance().newXMLGregorianCalendar();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(data);
			xmlCal.setDay(calendar.get(Calendar.DAY_OF_MONTH));
			// Calendar months are zero-based and XML months run 1-12: December is 11 here and 12
			// in XML.
			xmlCal.setMonth(calendar.get(Calendar.MONTH) + 1);
			xmlCal.setYear(calendar.get(Calendar.YEAR));
			xmlCal.setHour(calendar.get(Calendar.HOUR_OF_DAY));
			xmlCal.setMinute(calendar.get(Calendar.MINUTE));
			xmlCal.setSecond(calendar.get(Calendar.SECOND));
			return xmlCal;
		} else {
			return null;
		}
	}

	/**
	 * Método para transformar um objeto XMLGregorianCalendar em Date
	 * 
	 * @param dataXml
	 * @return
	 * @throws ParseException
	 */
	public static Date xmlDateToDate(XMLGregorianCalendar dataXml) throws ParseException {
		if (dataXml != null) {
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			// The text is built without zero padding, e.g. "5/3/2026 7:4:9". This still parses
			// because numeric fields accept any digit count. Milliseconds are lost, so a round
			// trip equals the original only when it had none.
			String parse = dataXml.getDay() + "/" + dataXml.getMonth() + "/" + dataXml.getYear() + " " +
					dataXml.getHour() + ":" + dataXml.getMinute() + ":" + dataXml.getSecond();
			return format.parse(parse);
		} else {
			return null;
		}
	}

}
