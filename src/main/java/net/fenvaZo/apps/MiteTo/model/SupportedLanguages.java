/*
 * Language choices for content, each holding a display name, a data resource id and a copy of the
 * per-line stop resources taken from AppConfig.list_stops when the enum loads. setLanguage
 * overwrites the name and data resource of the constant it is called on with those of a matching
 * constant, or of OTHER, so every user of that constant sees the change.
 */
package net.fenvaZo.apps.MiteTo.model;

import com.miteto.R;

import java.util.ArrayList;
import java.util.List;

import net.fenvaZo.apps.MiteTo.base.AppConfig;

/**
 * object model to manage language support of the app content
 */
public enum SupportedLanguages {

    CA("catal\u00e0",
            R.raw.lines_ca),
    ES("castellano",
            R.raw.lines_ca),
    EN("english",
            R.raw.lines_ca),
    OTHER("other",
            R.raw.lines_ca);

    private String language;
    private int dataField;
    private List<Integer> linesResources;

    SupportedLanguages(String lgName, int stopsField) {

        language = lgName;
        dataField = stopsField;
        linesResources = new ArrayList<>();

        // copy the stop resources of every line
        for (int value : AppConfig.list_stops)
            linesResources.add(value);
    }

    public String getLanguage() {
        return this.language;
    }

    public int getDataResourceLines() {

        return dataField;
    }

    /**
     * Returns the same value as ordinal(), found by scanning values(); the -1 is unreachable since
     * this is always among them.
     */
    public int getLanguageId (){
        SupportedLanguages [] languages = values();

        for (int i=0; i<languages.length; i++){

            if (languages[i]==this)
                return i;
        }
        return -1;

    }

    public void setLanguage (String value){
        SupportedLanguages [] languages = values();

        for (int i=0; i<languages.length; i++){

            if (languages[i].getLanguage().equalsIgnoreCase(value)){

                this.language = languages[i].language;
                this.dataField= languages[i].dataField;
                return;
            }
        }

        // fall back to OTHER when no language matched
        this.language = OTHER.language;
        this.dataField= OTHER.dataField;

    }


    /**
     * id is a position in list_stops, not a line number: 0 gives lines_deu, and anything outside
     * 0..12 throws IndexOutOfBoundsException.
     */
    public int getDataResourceStops(int id) {

        return linesResources.get(id);
    }
}
