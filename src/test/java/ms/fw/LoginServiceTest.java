package ms.fw;

import static org.junit.Assert.*;

import java.util.List;

import ms.fw.base.client.ex.GsmnoUsedException;
import ms.fw.base.client.ex.InvalidActivationException;
import ms.fw.base.client.ex.SessionInvalidException;
import ms.fw.base.client.ex.UnauthorizedAccessException;
import ms.fw.server.util.LoginServiceUtil;
import ms.fw.session.SessionInfo;
import ms.fw.vo.UserVO;
import standin.StandInFixture;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoginServiceTest {

	@BeforeClass
	public static void server() throws Exception {
		// Runs once before the first test; the server it starts holds the seeded accounts (demo,
		// demo.alt, pasif) that the tests log in with.
		StandInFixture.start();
	}

	@Test
	public void loginJob() {
		try {
			// A wrong password must raise SessionInvalidException; the fail() call catches the
			// case where authenticate returns normally instead.
			LoginServiceUtil.authenticate("demo", "yanlis", "100", false);
			fail();
		} catch (SessionInvalidException expected) {
		}
		// The seeded demo account has aboneno 1001, and its session id serves as the token that
		// authenticateWithToken resolves back to the username.
		SessionInfo s = LoginServiceUtil.authenticate("demo", "Demo1234", "100", false);
		assertEquals("demo", s.getUsername());
		assertEquals(Long.valueOf(1001), s.getAboneno());
		assertEquals("demo", LoginServiceUtil.authenticateWithToken(s.getIdsession(), "100", 0));

		LoginServiceUtil.createUser("yeni.kullanici", "Yeni1234", "yeni@example.com", "5421234567", "10000000078", true, 100);
		// The user made just above can log in at once, and its name is then reported as taken.
		assertNotNull(LoginServiceUtil.authenticate("yeni.kullanici", "Yeni1234", "100", true).getIdsession());
		assertTrue(LoginServiceUtil.isUsernameUsedBefore("yeni.kullanici"));

		// The sub-user gets the comma list "100,200"; asking with "200" finds it, getApps returns
		// the list as stored, and getAuthorizedAppsForSubuser yields one entry for each of the two
		// listed items.
		LoginServiceUtil.createSubUser("yeni.kullanici", "yeni.alt", "Alt12345", "alt@example.com", "5421234568", "", false, "100,200");
		List<UserVO> subs = LoginServiceUtil.getSubusersOfUser("yeni.kullanici", "200");
		assertEquals(1, subs.size());
		assertEquals("yeni.alt", subs.get(0).getUsername());
		assertEquals("100,200", subs.get(0).getApps());
		assertEquals(2, LoginServiceUtil.getAuthorizedAppsForSubuser("yeni.alt", "yeni.kullanici").size());

		// The new password contains <, ' , & and > and must come back unchanged from getPassword;
		// the second change still passes the old password, so it must throw.
		LoginServiceUtil.changePassword("yeni.kullanici", "Yeni1234", "Baska<'&>1");
		assertEquals("Baska<'&>1", LoginServiceUtil.getPassword("yeni.kullanici"));
		try {
			LoginServiceUtil.changePassword("yeni.kullanici", "Yeni1234", "x");
			fail();
		} catch (RuntimeException expected) {
		}

		// After logout the same session id must no longer authenticate.
		LoginServiceUtil.logout(s.getIdsession());
		try {
			LoginServiceUtil.authenticateWithToken(s.getIdsession(), "100", 0);
			fail();
		} catch (SessionInvalidException expected) {
		}
	}

	@Test
	public void passiveAndUnauthorizedAccounts() {
		try {
			// The passive account is refused with exactly the message compared below, not just any
			// SessionInvalidException.
			LoginServiceUtil.authenticate("pasif", "Pasif1234", "100", false);
			fail();
		} catch (SessionInvalidException e) {
			assertEquals("Bu hesap pasiftir!", e.getMessage());
		}
		try {
			// demo.alt exists but is refused with UnauthorizedAccessException, while the unknown
			// kimse gives SessionInvalidException, so the two failures differ by type.
			LoginServiceUtil.getUserToken("demo.alt", "100");
			fail();
		} catch (UnauthorizedAccessException expected) {
		}
		try {
			LoginServiceUtil.getUserToken("kimse", "100");
			fail();
		} catch (SessionInvalidException expected) {
		}
		// A token fetched for demo with "200" authenticates when the same "200" is passed back.
		String token = LoginServiceUtil.getUserToken("demo", "200");
		assertEquals("demo", LoginServiceUtil.authenticateWithToken(token, "200", 0));
	}

	@Test
	public void usedNumbersAndValidation() {
		// For an unused number the check returns false, but for a used one it throws
		// GsmnoUsedException rather than returning true.
		assertFalse(LoginServiceUtil.isGsmnoUsedBefore("5559998877"));
		try {
			LoginServiceUtil.isGsmnoUsedBefore("5321112233");
			fail();
		} catch (GsmnoUsedException expected) {
		}
		try {
			// Creating a user with the used number fails too, and the caller sees a
			// RuntimeException whose message names GsmnoUsedException.
			LoginServiceUtil.createUser("baska", "Baska123", "b@example.com", "5321112233", "", false, 100);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("GsmnoUsedException"));
		}
		LoginServiceUtil.validateUserInfo("demo", "Demo1234", "100", "B01");
		// demo passes validation above; after updateStates changes demo.alt's four state values,
		// validateUserInfo rejects demo.alt with InvalidActivationException.
		LoginServiceUtil.updateStates("demo.alt", 0, 1, 1, 1);
		try {
			LoginServiceUtil.validateUserInfo("demo.alt", "Alt12345", "200", null);
			fail();
		} catch (InvalidActivationException expected) {
		}
	}

	@Test
	public void systemsAuthorizationAndSessions() {
		LoginServiceUtil.createUser("sistem.sahibi", "Sistem123", "s@example.com", "5051234567", "", false, 100);
		// The aboneno 2002 is created for the new user and then changed to 2003; authenticate
		// reports the changed value.
		LoginServiceUtil.createSystemAboneno("sistem.sahibi", 2002L);
		LoginServiceUtil.changeSystemAboneno(2002L, 2003L);
		assertEquals(Long.valueOf(2003), LoginServiceUtil.authenticate("sistem.sahibi", "Sistem123", "100", false).getAboneno());
		// setAuthorization returns true when it grants "300" and false on the identical second
		// call; afterwards getAuthorizedApps lists two entries.
		assertTrue(LoginServiceUtil.setAuthorization("sistem.sahibi", "300", true, 2003L));
		assertFalse(LoginServiceUtil.setAuthorization("sistem.sahibi", "300", true, 2003L));
		assertEquals(2, LoginServiceUtil.getAuthorizedApps("sistem.sahibi").size());
		// After changeUsername the old password works with the new name, and two sessions are
		// opened for "300".
		LoginServiceUtil.changeUsername("sistem.sahibi", "sistem.yeni", "Yetkili");
		SessionInfo s = LoginServiceUtil.authenticate("sistem.yeni", "Sistem123", "300", false);
		SessionInfo other = LoginServiceUtil.authenticate("sistem.yeni", "Sistem123", "300", false);
		// clearGarbageSessions keeps the session it is given and ends the user's other one, which
		// is why other is refused below; clearExpiredSessions then reports 0.
		LoginServiceUtil.clearGarbageSessions(s.getIdsession(), "300");
		assertEquals(0, LoginServiceUtil.clearExpiredSessions());
		assertEquals("sistem.yeni", LoginServiceUtil.authenticateWithToken(s.getIdsession(), "300", 0));
		try {
			LoginServiceUtil.authenticateWithToken(other.getIdsession(), "300", 0);
			fail();
		} catch (SessionInvalidException expected) {
		}
		// Cancelling the aboneno, passed here as a string, leaves the user's sessions with a null
		// aboneno.
		LoginServiceUtil.cancelSystemAboneno("2003");
		assertNull(LoginServiceUtil.authenticate("sistem.yeni", "Sistem123", "100", false).getAboneno());
	}
}
