/*
 * Drives the compiled GWT example in headless Chromium against ExampleServer on port 443, checking
 * field validation, the forgot-password wizard, system selection, session timeout and the
 * weak-password dialog. One server and one browser serve all tests through static fields, and
 * before each test the page is loaded again until the Parolamı Unuttum button is clickable. The
 * helpers put each step behind a WebDriverWait, since the page renders asynchronously.
 * StandInFixture supplies what a user would read elsewhere, such as captcha text, reset codes, the
 * mail outbox and session counts. Screenshots go to target/screenshots.
 */
package ms.fw.example;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import ms.fw.server.util.LoginServiceUtil;
import standin.StandInFixture;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * The fields and the login dialogs through the compiled example in Debian's chromium, against the
 * stand-in login server and BaseServlet's RPC (ExampleServer on https://127.0.0.1).
 */
public class GwtExampleTest {
	/**
	 * Created in browser() and closed in stop(); every test and helper uses the same three.
	 */
	private static Server server;
	private static WebDriver driver;
	private static WebDriverWait wait;

	@BeforeClass
	public static void browser() throws Exception {
		// The fixed port 443 matches the portless https login host the page uses.
		server = ExampleServer.start(443);
		ChromeOptions options = new ChromeOptions();
		options.setBinary("/usr/bin/chromium");
		// --ignore-certificate-errors lets the self-signed certificate pass, and a fresh temporary
		// profile keeps out state from earlier runs.
		options.addArguments("--headless=new", "--no-sandbox", "--disable-gpu", "--no-first-run", "--disable-background-networking",
				"--disable-component-update", "--disable-sync", "--ignore-certificate-errors", "--window-size=1200,1400",
				"--user-data-dir=" + Files.createTempDirectory("chromium"));
		driver = new ChromeDriver(new ChromeDriverService.Builder().usingDriverExecutable(new File("/usr/bin/chromedriver")).build(), options);
		// Every helper waits at most 15 seconds before the test fails with a timeout.
		wait = new WebDriverWait(driver, Duration.ofSeconds(15));
	}

	@AfterClass
	public static void stop() throws Exception {
		driver.quit();
		server.stop();
	}

	@Before
	public void open() {
		// Loading the page anew clears dialogs left by the previous test; the button being
		// clickable shows the page has rendered.
		driver.get("https://127.0.0.1/example/Example.html");
		button("Parolamı Unuttum");
	}

	private static WebElement button(String text) {
		// The text goes between single quotes in the XPath, so it must not contain one; whitespace
		// is normalized before comparing.
		return wait.until(ExpectedConditions.elementToBeClickable(By.xpath("//button[normalize-space(.)='" + text + "']")));
	}

	/** The input of a form field, by its label. */
	private static WebElement field(String label) {
		// The label's for attribute names an element id; when that element is a wrapper rather
		// than the input, the input inside it is returned.
		WebElement l = wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//label[normalize-space(.)='" + label + "']")));
		WebElement input = driver.findElement(By.id(l.getAttribute("for")));
		return input.getTagName().equals("input") ? input : input.findElement(By.tagName("input"));
	}

	private static WebElement windowInput(int index) {
		// Only inputs inside x-window divs whose style does not contain hidden count, in document
		// order, so index 0 is the first text or password box of the open dialog.
		List<WebElement> inputs = driver.findElements(By.xpath("//div[contains(@class,'x-window') and not(contains(@style,'hidden'))]//input[@type='text' or @type='password']"));
		return inputs.get(index);
	}

	private static boolean invalid(WebElement input) {
		// A field failing validation carries the x-form-invalid class.
		return input.getAttribute("class").contains("x-form-invalid");
	}

	/** Clicks into the box, as a user would, and types the text. */
	private static void type(WebElement input, String text) {
		input.click();
		input.clear();
		input.sendKeys(text);
		// The closing TAB moves focus out of the box, as a user leaving the field would.
		input.sendKeys(Keys.TAB);
	}

	/** Waits for a message box holding the text, and shots the screen. */
	private static void message(String text, String shot) throws Exception {
		// The text goes between double quotes in the XPath, so it must not contain one; it may be
		// part of any element's text inside a window.
		wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//*[contains(@class,'x-window')]//*[contains(normalize-space(.),\"" + text + "\")]")));
		screenshot(shot);
	}

	private static void screenshot(String name) throws Exception {
		File dir = new File("target/screenshots");
		dir.mkdirs();
		// Files.write replaces an earlier shot of the same name.
		Files.write(new File(dir, name + ".png").toPath(), ((TakesScreenshot) driver).getScreenshotAs(OutputType.BYTES));
	}

	private static void clickOk() {
		// The OK button is matched in either English or Turkish.
		wait.until(ExpectedConditions.elementToBeClickable(By.xpath("//button[normalize-space(.)='OK' or normalize-space(.)='Ok' or normalize-space(.)='Tamam']"))).click();
	}

	private static void clickYes() {
		wait.until(ExpectedConditions.elementToBeClickable(By.xpath("//button[normalize-space(.)='Yes' or normalize-space(.)='Evet']"))).click();
	}

	/** Opens the system selection dialog for the user, and returns its system tiles. */
	private static List<WebElement> systems(String username, String password) {
		// Fills the login form but opens the system selection instead of logging in; each
		// div.thumb-wrap is one system the user may enter.
		type(field("Giriş: Kullanıcı:"), username);
		type(field("Giriş: Parola:"), password);
		button("Sistem Seçimi").click();
		wait.until(ExpectedConditions.elementToBeClickable(By.cssSelector("div.thumb-wrap")));
		return driver.findElements(By.cssSelector("div.thumb-wrap"));
	}

	/** Logs in through the system selection dialog, on the user's own system. */
	private static void login(String username, String password) throws Exception {
		// The first tile is the user's own system; Yes confirms it and the message names that
		// system.
		systems(username, password).get(0).click();
		clickYes();
		message(username + " sistemine giriş yapıldı", "g-logged-in");
	}

	/** Reloads the page once the action starts it again. */
	private static void reloads(Runnable action) {
		((JavascriptExecutor) driver).executeScript("window.notReloaded = true;");
		// The flag set on window before the action disappears only when the page reloads, so
		// waiting until it is gone proves a reload; then the page must render again.
		action.run();
		wait.until(driver -> ((JavascriptExecutor) driver).executeScript("return window.notReloaded") == null);
		button("Parolamı Unuttum");
	}

	/** Opens the forgot-password wizard for the user, past its captcha, on the way chosen. */
	private static void forgot(String username, String way) {
		button("Parolamı Unuttum").click();
		type(windowInput(0), username);
		// The captcha is fetched by the LOGINSRVSESSION cookie value; the wait repeats the lookup
		// until the fixture returns a non-null text.
		String session = driver.manage().getCookieNamed("LOGINSRVSESSION").getValue();
		type(windowInput(1), wait.until(driver -> StandInFixture.captcha(session)));
		button("İleri").click();
		// Clicking the way's label selects it before the second İleri.
		wait.until(ExpectedConditions.elementToBeClickable(By.xpath("//label[normalize-space(.)='" + way + "']"))).click();
		button("İleri").click();
	}

	@Test
	public void fieldsAcceptGoodValuesAndMarkBadOnes() throws Exception {
		// Each row holds a label, a bad value and a good value; good values are typed first and
		// must pass, and the bad ones typed later must all be marked invalid.
		String[][] cases = { { "Kullanıcı Adı:", "ali veli", "aliveli1" }, { "E-Posta:", "ali@", "ali@example.com" },
				{ "TC Kimlik No:", "12345678901", "10000000146" }, { "Cep Telefonu:", "2121234567", "5321234567" } };
		for (String[] c : cases) {
			WebElement input = field(c[0]);
			type(input, c[2]);
			assertFalse(c[0], invalid(input));
		}
		// the 7-character captcha box is required
		WebElement captcha = (WebElement) ((JavascriptExecutor) driver).executeScript(
				"return [...document.querySelectorAll('input')].find(i => i.value.startsWith('Resimdeki 7'));");
		// Seven characters satisfy the captcha box.
		type(captcha, "ABCDEFG");
		assertFalse(invalid(captcha));
		WebElement password = driver.findElement(By.xpath("//label[normalize-space(.)='Parola:']/following-sibling::div//input"));
		type(password, "Abc12345");
		assertFalse(invalid(password));
		// Three lowercase letters are marked invalid where Abc12345 passed.
		type(password, "abc");
		assertTrue(invalid(password));
		for (String[] c : cases)
			type(field(c[0]), c[1]);
		captcha.clear();
		// The box ends up empty after a key is typed and erased, and must then be invalid.
		captcha.sendKeys("x", Keys.BACK_SPACE, Keys.TAB);
		assertTrue(invalid(captcha));
		screenshot("g1-fields");
		// the month chooser starts on the current year
		assertEquals(Boolean.TRUE, ((JavascriptExecutor) driver).executeScript("return [...document.querySelectorAll('input')]"
				+ ".some(i => i.value == arguments[0]);", new java.text.SimpleDateFormat("yyyy").format(new java.util.Date())));
		// These fields hold the bad values typed in the loop above.
		assertTrue(invalid(field("Kullanıcı Adı:")));
		assertTrue(invalid(field("E-Posta:")));
		assertTrue(invalid(field("TC Kimlik No:")));
		assertTrue(invalid(field("Cep Telefonu:")));
	}

	@Test
	public void forgotPasswordBySmsCodeOrEmail() throws Exception {
		// The first pass sends a wrong captcha and must get the error message; the wizard is then
		// cancelled and reopened through forgot with the right captcha.
		button("Parolamı Unuttum").click();
		type(windowInput(0), "web.kullanici");
		type(windowInput(1), "XXXX");
		button("İleri").click();
		message("Resimdeki yazıyı yanlış girdiniz", "g2-wrong-captcha");
		clickOk();
		button("İptal").click();
		forgot("web.kullanici", "Cep Telefonu ile");
		button("Cep Telefonuma Onay Kodu Gönder").click();
		// The fixture holds a reset code once the SMS has been requested, and the wait polls until
		// it does; 000000 is then tried as a wrong code.
		wait.until(driver -> StandInFixture.resetCode("web.kullanici") != null);
		wait.until(ExpectedConditions.elementToBeClickable(windowInput(0)));
		type(windowInput(0), "000000");
		type(windowInput(1), "Yeni1234");
		type(windowInput(2), "Yeni1234");
		button("İleri").click();
		message("Onay kodunu yanlış girdiniz", "g2-wrong-code");
		clickOk();
		// Only the code box is retyped; the passwords typed before it stay in place.
		type(windowInput(0), StandInFixture.resetCode("web.kullanici"));
		screenshot("g2-sms-code");
		button("İleri").click();
		button("Kapat");
		screenshot("g2-goodbye");
		// The new password now authenticates directly through LoginServiceUtil, so the wizard
		// changed it on the same server the test uses.
		assertEquals("web.kullanici", LoginServiceUtil.authenticate("web.kullanici", "Yeni1234", "200", false).getUsername());
		button("Kapat").click();
		forgot("demo", "E-Posta ile");
		button("Kapat");
		wait.until(driver -> StandInFixture.outbox().contains("sprebu demo@example.com"));
	}

	@Test
	public void systemSelectionSignsInToTheChosenSystem() throws Exception {
		// Counting before and after shows that signing in through a tile adds exactly one session
		// for demo.alt.
		int before = StandInFixture.sessionCount("demo.alt");
		List<WebElement> tiles = systems("demo.alt", "Alt12345");
		assertEquals(2, tiles.size());
		assertTrue(tiles.get(1).getText(), tiles.get(1).getText().contains("WEB.KULLANICI sistemi"));
		// Every tile image must have loaded, since a missing image has a natural width of 0.
		assertEquals(Boolean.TRUE, ((JavascriptExecutor) driver).executeScript(
				"return [...document.querySelectorAll('div.thumb-wrap img')].every(i => i.naturalWidth > 0);"));
		screenshot("g4-system-selection");
		// The second tile signs demo.alt in to web.kullanici's system, as the message names it.
		tiles.get(1).click();
		clickYes();
		message("web.kullanici sistemine giriş yapıldı", "g4-logged-in");
		assertEquals(before + 1, StandInFixture.sessionCount("demo.alt"));
	}

	@Test
	public void sessionTimeoutContinuesOrLogsOut() throws Exception {
		// The OK closes the login message; Devam closes the timeout dialog and keeps the session,
		// while Oturumu Sonlandır reloads the page and removes one of demo's sessions.
		login("demo", "Demo1234");
		int sessions = StandInFixture.sessionCount("demo");
		clickOk();
		button("Oturum Zaman Aşımı").click();
		button("Devam");
		screenshot("g3-session-timeout");
		button("Devam").click();
		wait.until(ExpectedConditions.invisibilityOfElementLocated(By.xpath("//button[normalize-space(.)='Devam']")));
		button("Oturum Zaman Aşımı").click();
		reloads(() -> button("Oturumu Sonlandır").click());
		assertEquals(sessions - 1, StandInFixture.sessionCount("demo"));
		button("Oturum Zaman Aşımı").click();
		// With the session ended, Devam now reports Oturum Geçersiz, and its OK reloads the page
		// again.
		button("Devam").click();
		message("Oturum Geçersiz", "g3-session-invalid");
		reloads(GwtExampleTest::clickOk);
	}

	@Test
	public void weakPasswordIsChanged() throws Exception {
		// Logging in with the weak password leads to the Zayıf Parola dialog.
		login("zayif.parola", "zayif1");
		clickOk();
		button("Zayıf Parola").click();
		type(field("Şimdiki Parolanız:"), "yanlis1");
		type(field("Yeni Parola:"), "zayifparola");
		type(field("Parola Tekrarı:"), "zayifparola");
		button("Değiştir").click();
		// The weak new password is marked invalid at the field; the wrong current password only
		// gets its message once a valid new password is typed.
		assertTrue(invalid(field("Yeni Parola:")));
		type(field("Yeni Parola:"), "Guclu123");
		type(field("Parola Tekrarı:"), "Guclu123");
		screenshot("g5-weak-password");
		button("Değiştir").click();
		message("Şimdiki parolanızı yanlış girdiniz!", "g5-wrong-old-password");
		clickOk();
		type(field("Şimdiki Parolanız:"), "zayif1");
		button("Değiştir").click();
		message("Parolanız başarılı bir şekilde değiştirilmiştir", "g5-changed");
		clickOk();
		// Reloading and logging in with Guclu123 proves the change took effect.
		open();
		login("zayif.parola", "Guclu123");
	}
}
