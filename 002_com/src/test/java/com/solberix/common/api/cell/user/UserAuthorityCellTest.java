/*
 * Tests the user cell provider against the platform: resolving users by name or from a request's
 * Authorization header, failing on unknown names, and table authority that follows a platform
 * grant. Users get unique ids from CommonFixture.user or a UUID, so grants don't carry over
 * between tests.
 */
package com.solberix.common.api.cell.user;

import com.solberix.common.CommonFixture;
import com.solberix.common.api.cell.SpiderCellCreator;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.exception.platform.FineUnknownUserException;
import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.decision.authority.data.pack.node.BusinessTableNode;
import com.fr.decision.mobile.terminal.TerminalHandler;
import com.fr.decision.webservice.v10.login.LoginService;
import com.fr.decision.webservice.v10.user.UserService;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserAuthorityCellTest {
    private static UserCellProvider cells;

    @BeforeClass
    public static void start() throws Exception {
        CommonFixture.start();
        // The provider is fetched once, after the engine has started, and shared by every test.
        cells = SpiderCellCreator.getCellProvider().userCellProvider();
    }

    private static UserAuthority authority(User user) throws Exception {
        // Calls get directly; the tests expect known users always to have an authority.
        return cells.authorityCell().getUserAuthorityOptional(user).get();
    }

    @Test
    public void tableIsUsableOnlyWithThePlatformAuthority() throws Exception {
        String ann = CommonFixture.user("ann");
        User user = cells.userCell().constructByUserName(ann);
        assertEquals(ann, user.getInfo().getUserId());
        // Checked before any grant, so the new user has no access to purchases.
        assertFalse(authority(user).noCache().isTableAvailable(TableNode.table("purchases")));
        // Grants the purchases business-table node with the authority type built from code 201.
        AuthorityContext.getInstance().getAuthorityController().grant(ann, new BusinessTableNode("purchases").getId(), AuthorityType.fromInteger(201));
        // After rebuilding the user from the id, purchases is available.
        assertTrue(authority(cells.userCell().construct(ann)).noCache().isTableAvailable(TableNode.table("purchases")));
        // The grant names purchases only, so clients stays unavailable.
        assertFalse(authority(user).noCache().isTableAvailable(TableNode.table("clients")));
    }

    private static HttpServletRequest request(String authorization) {
        // The proxy answers getHeader("Authorization") with the given value and returns null for
        // every other call.
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(), new Class<?>[]{HttpServletRequest.class},
                (proxy, method, args) -> "getHeader".equals(method.getName()) && "Authorization".equals(args[0]) ? authorization : null);
    }

    @Test
    public void requestIsTheUserOfItsLoginToken() throws Exception {
        String id = "bob-" + UUID.randomUUID();
        UserService.getInstance().addUser(new com.fr.decision.authority.data.User().id(id).userName(id).realName("bob").password("pw"));
        // The password set just above is what makes this login succeed and yield a token.
        String token = LoginService.getInstance().login(id, "pw", TerminalHandler.PC);
        assertEquals(id, cells.userCell().construct(request("Bearer " + token)).getInfo().getUserId());
        // With no header, the result is a user whose optional is empty rather than an exception.
        assertFalse(cells.userCell().construct(request(null)).getOptional().isPresent());
    }

    @Test(expected = FineUnknownUserException.class)
    public void unknownUserHasNoInfo() throws Exception {
        // Constructing an unknown user succeeds; only getInfo throws.
        cells.userCell().constructByUserName("nobody-" + UUID.randomUUID()).getInfo();
    }
}
