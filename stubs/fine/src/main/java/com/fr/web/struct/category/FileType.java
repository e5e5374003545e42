// Stand-in for the report platform's com.fr.web.struct.category.FileType: how the file servlet serves
// a path: PLAIN reads the file at the path, CLASS runs the text generator class the path names.
package com.fr.web.struct.category;

public enum FileType {
    PLAIN, CLASS
}
