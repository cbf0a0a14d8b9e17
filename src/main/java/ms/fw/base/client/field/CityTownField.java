package ms.fw.base.client.field;

import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.MultiField;
import com.extjs.gxt.ui.client.widget.form.TextField;

/**
 * Pairs two 90-pixel text boxes for city and town, split by a "/" label, under one form label.
 * Values, original-value snapshots and dirty checks are handled per box and exposed through
 * separate getters.
 */
public class CityTownField extends MultiField {

	private TextField<String> tfCity;
	private TextField<String> tfTown;
	
	public CityTownField() {
		setFieldLabel("İl / İlçe");
		setSpacing(6);
		
		tfCity= new TextField<String>();
		tfCity.setWidth(90);
		tfCity.setEmptyText("İl");
		add(tfCity);
		LabelField labelField = new LabelField("/");
		add(labelField);

		tfTown= new TextField<String>();
		tfTown.setWidth(90);
		tfTown.setEmptyText("İlçe");
		add(tfTown);
	}
	
	public String getCity(){
		return tfCity.getValue();
	}

	public String getTown(){
		return tfTown.getValue();
	}
	
	public TextField<String> getTextFieldCity(){
		return tfCity;
	}
	
	public TextField<String> getTextFieldTown(){
		return tfTown;
	}
	
	public void setValue(String city,String town){
		tfCity.setValue(city);
		tfTown.setValue(town);		
	}
	
	/**
	 * Joins the two values with no separator; in Java string joining a null getter result becomes
	 * the text "null", so "X" plus null gives "Xnull".
	 */
	public Object getValue(){
		return getCity() + getTown();
	}
	
	/**
	 * Snapshots the current city as its original, so later edits count as dirty.
	 */
	public void setOriginalCity(){
		tfCity.setOriginalValue(getCity());
	}
	
	public void setOriginalTown(){
		tfTown.setOriginalValue(getTown());
	}
	
	public String getOriginalCity(){
		return tfCity.getOriginalValue();
	}

	public String getOriginalTown(){
		return tfTown.getOriginalValue();
	}
	
	public boolean isValid(boolean silent){
		// Runs the town box's own validation so that box shows its error state; the result is
		// dropped, and only super.isValid decides the return.
		tfTown.isValid();
	
		return super.isValid(silent);
	}
	
	public boolean isDirty(){
		// True when either box differs from its snapshot.
		return tfCity.isDirty() || tfTown.isDirty(); 
	}
}
