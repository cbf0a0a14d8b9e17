/*
 * Holds a bank account entry (name, branch code, account number, IBAN, bank id, recipient name) as
 * string properties in the model's property map. A static helper supplies the fixed set of
 * entries.
 */
package ms.fw.base.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

public class BankMD extends BaseModelData implements IsSerializable
{
	public BankMD()
	{
	}
	
	public BankMD(String name, String subeKodu, String hesapNo, String iban, String idBanka, String aliciName)
	{
		set("name", name);
		set("subeKodu", subeKodu);
		set("hesapNo", hesapNo);
		set("iban", iban);
		set("idBanka", idBanka);
		set("aliciName", aliciName);
	}
	
	/**
	 * Builds a new list on every call, so a caller may change the returned list without affecting
	 * later calls. It holds seven fixed entries. The last entry puts non-numeric text in the
	 * branch field and leaves the IBAN empty, so readers must not assume a numeric branch code or
	 * a non-empty IBAN.
	 */
	public static List<BankMD> getHesapNumbers()
	{
		List<BankMD> list = new ArrayList<BankMD>();
		list.add(new BankMD("Garanti Bankası", "158", "6296967", "TR760006200015800006296967", "27", "Example Company Ltd"));
		list.add(new BankMD("İş Bankası", "7500", "2322326", "TR690006400000175002322326", "25", "Example Company Ltd"));
		list.add(new BankMD("YapıKredi Bankası", "110", "87224071", "TR150006701000000087224071", "24", "Example Company Ltd"));
		list.add(new BankMD("Bank Asya", "47", "2996683", "TR660020800047029966830001", "26", "Example Company Ltd"));
		list.add(new BankMD("Kuveyt Türk", "26", "6887288-1", "TR980020500000688728800001", "32", "Example Company Ltd"));
		list.add(new BankMD("Ziraat Bankası", "243", "58435352 5001", "TR550001000243584353525001", "41", "Example Company Ltd"));
		list.add(new BankMD("PTT Posta Çeki", "TRABZON / TRABZON", "9317950", "", "42", "Example Company Ltd"));
		
		
		return list;
	}

	/**
	 * The bank id is stored as a string, not a number, so comparisons must use equals.
	 */
	public String getIdBanka()
	{
		return get("idBanka");
	}
	
	public String getName()
	{
		return get("name");
	}
}
