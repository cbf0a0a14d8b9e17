/*
 * Confirmation-code entry with a countdown label. The constructor adds the field itself and a hint
 * label to the given form panel, so callers must not add it again. startTimer counts min and sec
 * down once a second and updates the label in MM:SS form. getValue and isValid look only at the
 * code box.
 */
package ms.fw.base.client.field;

import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.MultiField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.google.gwt.user.client.Timer;

public class ValCodeField extends MultiField {
	int sec;
	int min;
	public TextField<String> tfValCode;
	private LabelField timer;

	public ValCodeField(FormPanel panel, int min) {
		super();
		sec = 0;
		this.min = min;

		setSpacing(20);
		setFieldLabel("Onay Kodu");

		tfValCode = new TextField<String>();
		tfValCode.setAllowBlank(false);
		tfValCode.setFieldLabel("Onay Kodu");

		add(tfValCode);

		tfValCode.setWidth(110);

		timer = new LabelField();
		// Shows the starting time; for example, min 5 gives "05:00 sn".
		timer.setText((min <= 9 ? "0"+min : min)+":00 sn");
		timer.setStyleAttribute("font-size", "14px");
		timer.setStyleAttribute("color", "red");
		timer.setStyleAttribute("font-weight", "bold");
		timer.setWidth("80");

		add(timer);
		
		Label lValCode = new Label("(*) " + min + " dakika içinde mesaj gelmezse 555 01 00 nolu telefonu arayınız!<br><br>");
		lValCode.setStyleAttribute("font-size", "11px");
		lValCode.setStyleAttribute("color", "#615f5f");
		
		panel.add(this);
		panel.add(lValCode);
	}

	// counts down once a second and stops at 00:00
	public void startTimer() {
		Timer t = new Timer() {

			@Override
			public void run() {
				// The seconds drop first and borrow a minute when they reach -1, so starting from
				// 2 minutes the first tick shows "01:59 sn".
				sec--;

				if (min == 0 && sec == 0) {
					cancel();
				}

				if (sec == -1) {
					sec = 59;
					min--;
				}

				String time = (min <= 9 ? "0" + min : min) + ":" + (sec <= 9 ? "0" + sec : sec) + " sn";
				timer.setText(time);
			}
		};

		// Each call schedules another timer working on the same sec and min fields.
		t.scheduleRepeating(1000);
	}

	@Override
	public String getValue() {
		return tfValCode.getValue();
	}

	public boolean isValid() {
		return tfValCode.isValid();
	}

}
