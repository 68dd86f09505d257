/*
 * Serializable wrapper around a single string, set once in the constructor and read back through
 * GetLista.
 */
package modelo;

import java.io.Serializable;

public class Lista implements Serializable {

    private static final long serialVersionUID = 46543445L;
    String Lista;
    public Lista(String lista){
        this.Lista = lista;
    }
    public String GetLista(){
        return Lista;
    }
}
