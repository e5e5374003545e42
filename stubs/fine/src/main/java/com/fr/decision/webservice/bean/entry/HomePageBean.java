// Stand-in for the decision platform's com.fr.decision.webservice.bean.entry.HomePageBean: a home page
// of the platform; homePageType tells what it shows (e.g. 3 a template), pcHomePage the page's
// target on PC.
package com.fr.decision.webservice.bean.entry;

public class HomePageBean extends EntryBean {

    private static final long serialVersionUID = 1L;

    private int homePageType;
    private String pcHomePage;

    public int getHomePageType() {
        return homePageType;
    }

    public void setHomePageType(int homePageType) {
        this.homePageType = homePageType;
    }

    public String getPcHomePage() {
        return pcHomePage;
    }

    public void setPcHomePage(String pcHomePage) {
        this.pcHomePage = pcHomePage;
    }
}
