/*
 * Exercises the users section of the security settings, with security() building a fresh store for
 * each test. One test writes the header and user blocks through ConfigWriter into memory and reads
 * them back into a second store. The others call addUser, validateUser and
 * PasswordFormBase.validatePassword directly and check the error codes thrown. The class runs
 * between CounterSectionTest.offline() and online().
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import mivirio.recorder.sdb.SectionDatabase;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Users of the security database: a user added through the users section is saved in the
 * security file's user blocks and read back by another database with its names;
 * empty or taken names, a wrong password and a bad new password are refused as the code checks.
 */
class AccessSectionTest
{
  @BeforeAll
  static void offline()
  {
    CounterSectionTest.offline();
  }

  @AfterAll
  static void online()
  {
    CounterSectionTest.online();
  }

  static SecuritySettings security() throws Exception
  {
    // Each call wires new settings into their own SectionDatabase as its current descriptor before
    // resetSections(), so no test sees another's users. A fresh store holds four users, so one
    // added makes five, at index 4.
    SecuritySettings settings = new SecuritySettings();
    SectionDatabase database = new SectionDatabase("security", settings);
    database.m_currentDescriptor = settings;
    settings.resetSections();
    return settings;
  }

  @Test
  void addedUserIsSavedAndReadBack() throws Exception
  {
    SecuritySettings settings = security();
    settings.securityStore.addUser("op1", "Operator One", "", "secret", 1);
    settings.securityStore.initialise();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ConfigWriter writer = new ConfigWriter(bytes, false);
    // The header goes first, then the user blocks, and flush() pushes all of it into the byte
    // array before it is read back.
    settings.writeHeader(writer);
    settings.securityStore.saveTo(writer);
    writer.flush();

    SecuritySettings reread = security();
    TokenReader reader = reread.readSection(new BufferedInputStream(new ByteArrayInputStream(bytes.toByteArray())), false);
    assertFalse(reread.loadSections(reader, false));
    AccessSection users = reread.securityStore;
    assertEquals(5, users.getUserCount());
    // The lookup is by login name, "op1", while getUsername returns the display name.
    assertEquals(4, users.indexOfUser("op1"));
    assertEquals("Operator One", users.getUsername(4));
  }

  @Test
  void editingOneItemOfAUserKeepsTheOthers() throws Exception
  {
    AccessSection users = security().securityStore;
    users.addUser("op1", "Operator One", "", "secret", 1);
    UserAccount account = users.users[4];
    String remoteName = account.getEffectiveUserName();
    // Sets access item 8 and commits, after which the name, remote name and password must come
    // through unchanged.
    account.setAccessValue(Boolean.TRUE, 8);
    account.commit();
    assertEquals("Operator One", users.getUsername(4));
    assertEquals(remoteName, account.getEffectiveUserName());
    assertEquals("secret", account.getPassword());
  }

  @Test
  void wrongPasswordIsRefused() throws Exception
  {
    AccessSection users = security().securityStore;
    // on the recorder (not legacy) the operator account (1) has an empty password
    ClientFlags.legacyMode = false;
    try
    {
      assertEquals(0, users.validateUser(1, ""));
      // validateUser answers 0 for a matching password and 1 for a wrong one.
      assertEquals(1, users.validateUser(1, "wrong"));
    }
    finally
    {
      ClientFlags.legacyMode = true;
    }
  }

  @Test
  void emptyOrTakenNamesAreRefused() throws Exception
  {
    AccessSection users = security().securityStore;
    // Codes are 18 for a blank login name, 12 for a login name already taken in another case, and
    // 25 for a display name already taken in another case.
    assertEquals(18, assertThrows(SectionDatabaseException.class, () -> users.addUser(" ", "Someone", "", "pw", 1)).errorCode);
    users.addUser("op1", "Operator One", "", "pw", 1);
    assertEquals(12, assertThrows(SectionDatabaseException.class, () -> users.addUser("OP1", "Other", "", "pw", 1)).errorCode);
    assertEquals(25, assertThrows(SectionDatabaseException.class, () -> users.addUser("op2", "operator one", "", "pw", 1)).errorCode);
  }

  @Test
  void newPasswordMustBeConfirmedAndDifferFromTheOldOne() throws Exception
  {
    PasswordFormBase form = new PasswordFormBase();
    form.setValue(0, "new1");
    form.setValue(1, "new2");
    // Value 0 is the new password and value 1 its confirmation. A mismatch gives 9, and a match
    // equal to the old password gives 22.
    assertEquals(9, assertThrows(SectionDatabaseException.class, () -> form.validatePassword("old")).errorCode);
    form.setValue(1, "new1");
    assertEquals(22, assertThrows(SectionDatabaseException.class, () -> form.validatePassword("new1")).errorCode);
    assertTrue(form.validatePassword("old"));
  }
}
