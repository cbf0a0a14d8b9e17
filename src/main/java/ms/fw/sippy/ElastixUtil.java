/*
 * Reads call detail records from a database on a given server over JDBC, either as a filtered list
 * for a set of numbers within a date range or as a single record by unique id. Both queries build
 * a placeholder list sized to the numbers, bind parameters in the order the placeholders appear,
 * and map each row to an AsteriskCDR. Each call opens its own connection with the fixed database
 * name and credentials and closes it in finally. Any failure is logged with the query text and
 * rethrown as RuntimeException.
 */
package ms.fw.sippy;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class ElastixUtil {
  
	private static final Logger logger = Logger.getLogger(ElastixUtil.class);
	
	private static String dbName = "asteriskcdrdb";
	private static String driver = "com.mysql.jdbc.Driver";
	private static String userName = "DB_USER"; 
	private static String password = "DB_PASSWORD";
	
	public static List<AsteriskCDR> getDahiliCdrs(String serverIP, String direction, String callerID, Date startDate, Date endDate, List<String> abonenos) {
		List<AsteriskCDR> list = new ArrayList<>();
		Connection con = null;
		String url = "jdbc:mysql://"+serverIP+"/";
		// Built once and reused for every IN list; abonenos must be non-empty, since getQuestions
		// throws for size 0.
		String params = getQuestions(abonenos.size());
		String query = "SELECT * FROM cdr where calldate>=? and calldate<? ";

		if(direction.equals("Hepsi"))
			query += "AND (src IN ("+params+") OR dst IN ("+params+")) ";
		else if(direction.equals("Gelen"))
			query += "AND dst IN ("+params+") AND billsec>0 ";
		else if(direction.equals("Giden"))
			query += "AND src IN ("+params+") AND billsec>0 ";
		else if(direction.equals("Cevaps\u0131z"))
			query += "AND (src IN ("+params+") OR dst IN ("+params+")) AND billsec=0 ";

		// Compares the last ten characters of src and dst with callerID; for a 12-character src,
		// LENGTH-9 is 3, and SUBSTRING from position 3 yields ten characters.
		if(callerID != null)
			query += "AND (SUBSTRING(src,LENGTH(src)-9,LENGTH(src)) IN (?) OR SUBSTRING(dst,LENGTH(dst)-9,LENGTH(dst)) IN (?)) ";

		query += "ORDER BY calldate DESC";

		try
		{
			Class.forName(driver).newInstance();
			con = DriverManager.getConnection(url+dbName,userName,password);
			PreparedStatement st = con.prepareStatement(query);
			// Placeholders are numbered in query order: with two numbers, direction "Hepsi" and a
			// callerID, 1 and 2 are the dates, 3 to 6 the two IN lists, and 7 and 8 the caller id.
			int index = 1;
			st.setTimestamp(index++, new Timestamp(startDate.getTime()));
			st.setTimestamp(index++, new Timestamp(endDate.getTime()));
			index = setParams(st, abonenos, index);
			
			// These two directions use the list twice, once for src and once for dst, so it is
			// bound a second time.
			if(direction.equals("Hepsi") || direction.equals("Cevaps\u0131z"))
				index = setParams(st, abonenos, index);
			
			if(callerID != null) 
			{
				// callerID is bound as a number, so it must parse as a long; otherwise
				// NumberFormatException lands in the catch block.
				st.setLong(index++, Long.parseLong(callerID));
				st.setLong(index++, Long.parseLong(callerID));
			}
			
			ResultSet rs = st.executeQuery();

			while(rs.next()) {
				Timestamp callDate = rs.getTimestamp("calldate");
				String src = rs.getString("src");
				String dst = rs.getString("dst");
				String lastApp = rs.getString("lastapp");
				int billSec = rs.getInt("billsec");
				String disposition = rs.getString("disposition");
				String uniqueID = rs.getString("uniqueid");
				String userField = rs.getString("userfield");
				list.add(new AsteriskCDR(callDate, src, dst, lastApp, billSec, disposition, uniqueID, userField));
			}

			rs.close();
			st.close();
			con.close();
			return list;
		}
		catch (Exception e){
			logger.error("getDahiliCdrs failed!!! query: "+query, e);
			throw new RuntimeException(e);
		}
		finally {
			// closing the connection also closes its statement and result set
			if (con != null)
				try { con.close(); } catch (SQLException e) {}
		}
	}
	
	/**
	 * Binds each number in list order starting at index and returns the next free index, so calls
	 * can be chained.
	 */
	private static int setParams(PreparedStatement st, List<String> abonenos, int index) throws SQLException {
		for (String no : abonenos) {
			st.setString(index++, no);
		}
		return index;
	}

	/**
	 * Gives "?,?,?" for size 3 by appending "?," size times and dropping the trailing comma; for
	 * size 0 the substring end is -1 and it throws StringIndexOutOfBoundsException.
	 */
	private static String getQuestions(int size) {
		String params = "";
		for(int i=0;i<size;i++)
			params += "?,";
		params = params.substring(0, params.length()-1);
		return params;
	}

	/**
	 * The record must involve one of the given numbers as src or dst; if several rows match, the
	 * last one read is returned, and null if none match.
	 */
	public static AsteriskCDR getDahiliCdr(String serverIP, List<String> abonenos, String uniqueId) {
		AsteriskCDR cdr = null;
		
		Connection con = null;
		String params = getQuestions(abonenos.size());
		String url = "jdbc:mysql://"+serverIP+"/";
		String query = "SELECT * FROM cdr where uniqueid=? AND (src in ("+params+") or dst in ("+params+"))";

		try
		{
			Class.forName(driver).newInstance();
			con = DriverManager.getConnection(url+dbName,userName,password);
			PreparedStatement st = con.prepareStatement(query);
			int index = 1;
			st.setString(index++,uniqueId);
			index = setParams(st, abonenos, index);
			// Second binding, for the dst list; its returned index is not needed because no
			// placeholder follows.
			setParams(st, abonenos, index);
			
			ResultSet rs = st.executeQuery();

			while(rs.next()) 
			{
				Timestamp callDate = rs.getTimestamp("calldate");
				String src = rs.getString("src");
				String dst = rs.getString("dst");
				String lastApp = rs.getString("lastapp");
				int billSec = rs.getInt("billsec");
				String disposition = rs.getString("disposition");
				String uniqueID = rs.getString("uniqueid");
				String userField = rs.getString("userfield");

				cdr = new AsteriskCDR(callDate, src, dst, lastApp, billSec, disposition, uniqueID, userField);
			}

			rs.close();
			st.close();
			con.close();
			return cdr;
		}
		catch (Exception e){
			logger.error("getDahiliCdr failed!!! query: "+query, e);
			throw new RuntimeException(e);
		}
		finally {
			// closing the connection also closes its statement and result set
			if (con != null)
				try { con.close(); } catch (SQLException e) {}
		}
	}
}
