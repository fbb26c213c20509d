/*
 * Downloads the navigation menu and its items, replaces the local menu and item tables, and
 * returns the items ordered for the sidebar. fetchItensMenu writes the menu first and then each
 * item linked to it. getItensMenu reads the first stored menu, removes duplicate items and passes
 * them to organizeItensSidebar, which moves three aliases to the end.
 */
package talvotra.br.tvdiario.service;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.rest.RestService;

import talvotra.br.tvdiario.cloud.MenuCloud;
import talvotra.br.tvdiario.objetos.Item;
import talvotra.br.tvdiario.objetos.Menu;
import talvotra.br.tvdiario.utils.CookieUtils;
import talvotra.br.tvdiario.utils.DatabaseHelper;

@EBean
public class MenuService {

    @RestService
    MenuCloud menuCloud;

    @Bean(CookieUtils.class)
    CookieUtils cookieUtils;

    @OrmLiteDao(helper = DatabaseHelper.class, model = Menu.class)
    Dao<Menu, Integer> MenuDao;

    @OrmLiteDao(helper = DatabaseHelper.class, model = Item.class)
    Dao<Item, Integer> ItemDao;

    public void fetchItensMenu(){
        try {
            menuCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
            Menu menu = menuCloud.GETMenuItens();
            cookieUtils.storedCookie(menuCloud.getCookie("_BackgroundMobile_session"));

            // Both tables are cleared so items from an earlier menu don't remain.
            TableUtils.clearTable(MenuDao.getConnectionSource(), Menu.class);
            TableUtils.clearTable(ItemDao.getConnectionSource(), Item.class);

            MenuDao.createOrUpdate(menu);
            // Each item is linked to the menu before saving so its row belongs to this menu.
            for(Item item : menu.getItems()) {
                item.setMenuObject(menu);
                ItemDao.createOrUpdate(item);
            }

        } catch (Exception e) {
            // A failure after the clears can leave the tables empty or partly filled.
            System.out.println("Erro ---> CAUSA: " + e.getCause());
        }
    }

    /**
     * Puts items with alias playlist, agendados or favoritos in a lower group and all others in an
     * upper group, sorts each group by Item's natural order, then appends the lower group; for
     * example, aliases favoritos, noticias and playlist give noticias first, then favoritos and
     * playlist in compareTo order.
     */
    public ArrayList<Item> organizeItensSidebar(ArrayList<Item> itens){
        ArrayList<Item> SidebarSuperior = new ArrayList<Item>();
        ArrayList<Item> SidebarInferior = new ArrayList<Item>();

        for(Item item : itens){
            switch (item.getAlias()) {
                case "playlist":
                    SidebarInferior.add(item);
                    break;
                case "agendados":
                    SidebarInferior.add(item);
                    break;
                case "favoritos":
                    SidebarInferior.add(item);
                    break;
                default:
                    SidebarSuperior.add(item);
                    break;
            }
        }

        Collections.sort(SidebarSuperior);
        Collections.sort(SidebarInferior);
        SidebarSuperior.addAll(SidebarInferior);

        return SidebarSuperior;
    }

    /**
     * Returns an empty list when no menu is stored or on any error.
     */
    public ArrayList<Item> getItensMenu(){
        ArrayList<Item> item = new ArrayList<Item>();
        try {
            if(MenuDao.queryForAll().size() > 0){
                Menu menu = MenuDao.queryForAll().get(0);
                // The HashSet drops items that are equal under Item's equals and hashCode; the
                // set's order doesn't matter because organizeItensSidebar sorts afterwards.
                ArrayList<Item> itemsMenu = new ArrayList<Item>(new HashSet<Item>(menu.getItems()));
                item = organizeItensSidebar(itemsMenu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }
}
