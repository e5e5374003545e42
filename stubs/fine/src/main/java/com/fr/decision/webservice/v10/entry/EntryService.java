// Stand-in for the decision platform's com.fr.decision.webservice.v10.entry.EntryService: the
// platform's directory of entries and its home pages, in memory. A user sees an entry or home page
// when he holds the view authority (ViewAuthorityType) on it (see AuthorityContext).
package com.fr.decision.webservice.v10.entry;

import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.constant.type.authority.ViewAuthorityType;
import com.fr.decision.webservice.bean.entry.EntryBean;
import com.fr.decision.webservice.bean.entry.HomePageBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EntryService {

    private static final EntryService INSTANCE = new EntryService();

    private final Map<String, EntryBean> entries = new LinkedHashMap<String, EntryBean>();
    private final Map<String, HomePageBean> homePages = new LinkedHashMap<String, HomePageBean>();

    private EntryService() {
    }

    public static EntryService getInstance() {
        return INSTANCE;
    }

    /**
     * Adds or replaces an entry of the directory (a HomePageBean is kept among the home pages).
     */
    public synchronized void saveEntry(EntryBean entry) {
        if (entry instanceof HomePageBean) {
            homePages.put(entry.getId(), (HomePageBean) entry);
        } else {
            entries.put(entry.getId(), entry);
        }
    }

    private boolean visible(String userId, EntryBean entry) {
        return AuthorityContext.getInstance().getAuthorityController().hasAuthority(userId, entry.getId(), ViewAuthorityType.TYPE);
    }

    public synchronized List<EntryBean> getAllEntries(String userId) throws Exception {
        List<EntryBean> result = new ArrayList<EntryBean>();
        for (EntryBean entry : entries.values()) {
            if (visible(userId, entry)) {
                result.add(entry);
            }
        }
        return result;
    }

    public synchronized List<EntryBean> getAllHomePages(String userId) throws Exception {
        List<EntryBean> result = new ArrayList<EntryBean>();
        for (HomePageBean homePage : homePages.values()) {
            if (visible(userId, homePage)) {
                result.add(homePage);
            }
        }
        return result;
    }

    /**
     * The visible entries of that type.
     */
    public synchronized List<EntryBean> getEntryTreeByEntryType(String userId, int entryType) throws Exception {
        List<EntryBean> result = new ArrayList<EntryBean>();
        for (EntryBean entry : getAllEntries(userId)) {
            if (entry.getEntryType() == entryType) {
                result.add(entry);
            }
        }
        return result;
    }
}
