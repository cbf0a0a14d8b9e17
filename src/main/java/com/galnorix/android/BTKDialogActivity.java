/*
 * Shows a notice about an operator code appended to bulk SMS texts, as five HTML-formatted
 * paragraphs with a checkbox and a close button. The checkbox writes its state through
 * Utils.saveHideBTK on every toggle. The button finishes the activity without setting a result.
 */
package com.galnorix.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galnorix.util.Utils;

public class BTKDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btk_dialog_activity);

		TextView tv2 = (TextView) findViewById(R.id.tv_btk2);
		TextView tv3 = (TextView) findViewById(R.id.tv_btk3);
		TextView tv4 = (TextView) findViewById(R.id.tv_btk4);
		TextView tv5 = (TextView) findViewById(R.id.tv_btk5);
		TextView tv6 = (TextView) findViewById(R.id.tv_btk6);

		// Html.fromHtml turns the bold, underline and font-colour tags into spans, and the
		// SPANNABLE buffer type keeps them on the TextView.
		tv2.setText(Html.fromHtml("<b><font color=\"#FF0000\">Bilgi Teknolojileri ve İletişim Kurumu’nun (BTK)</font></b>  yaptığı yeni düzenleme çerçevesinde, SMS metinlerinin sonuna eklenmesi zorunlu kılınan <b><font color=\"#FF0000\">\"Operatör Kodu\"</font></b> ile ilgili olarak sizleri bilgilendirmek istiyoruz."), TextView.BufferType.SPANNABLE);
		tv3.setText(Html.fromHtml(" Tüm operatörler tarafından, Toplu SMS mesaj içeriklerinin sonuna 1 boşluk bırakılarak, 4 karakterden oluşan bir operatör kodu eklenecek ve yapılan bu ekleme <b><font color=\"#FF0000\">5 karakter</font></b>  olarak hesaplanacaktır. İşlem otomatik olarak gerçekleşeceğinden, siz değerli müşterilerimizin mesaj metinlerine bu kodu kendilerinin eklemesine <b><font color=\"#FF0000\">gerek yoktur.</font></b>"), TextView.BufferType.SPANNABLE);
		tv4.setText(Html.fromHtml(" Yeni düzenlemeden <b><font color=\"#FF0000\">olumsuz yönde etkilenmemek için,</font></b> lütfen mesaj metinlerinizi yeniden kurgulanan mesaj metni karakter sayılarını temel alarak düzenleyiniz. Normal mesaj içerikleri <b><font color=\"#FF0000\">155 karakteri aştığı durumlarda;</font></b> mesaj sayısı otomatik olarak 1 SMS iken  <b><font color=\"#FF0000\">2 SMS'e</font></b>  dönüşecektir."), TextView.BufferType.SPANNABLE);
		tv5.setText(Html.fromHtml("Süreçle ilgili her türlü bilgi için,  <b><u>0850 123 45 67</u></b>  numaralı çağrı merkezimizden ACMESMS Müşteri Hizmetleri’ne ulaşabilirsiniz."), TextView.BufferType.SPANNABLE);
		tv6.setText(Html.fromHtml("<b>ACMESMS</b>'i tercih ettiğiniz için teşekkür eder, iyi çalışmalar dileriz."), TextView.BufferType.SPANNABLE);
		CheckBox cb = (CheckBox) findViewById(R.id.cb_btk);
		// The state is saved on each change rather than on close, so the last checked state is
		// stored even if the screen is left with Back instead of the button.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Utils.saveHideBTK(isChecked, BTKDialogActivity.this);
			}
		});
		Button bt = (Button) findViewById(R.id.bt_btk);
		bt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Only closes the screen; the checkbox state has already been saved by its
				// listener.
				finish();
			}
		});
	}
}
