#!/usr/bin/env python3
"""Stand-in for the league's web API: the game's own server, which cannot be had here.

Answers every request of the app (exports, login API, roster, rankings, stats, minileagues,
prizes, images) by path and query alone, as the app rewrites hosts to this server. Starts from
seed.json beside it and keeps users, teams, rosters, minileagues and comments in memory for the
run. The signed-in user (the prepared user until someone signs in) is the one later requests
speak for. Usage: python3 stubs/server/server.py [PORT]   (default 8765)
"""
import json
import math
import os
import re
import sys
import threading
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "seed.json"), encoding="utf-8") as f:
    S = json.load(f)
with open(os.path.join(HERE, "placeholder.png"), "rb") as f:
    PNG = f.read()

NO_TEAM = "Tento uživatel nemá tým."
LINES = {"goalies": 1, "defenders": 2, "midfielders": 3, "forwards": 4}
PAGE = 5
PLAYERS = {p["id"]: p for p in S["players"]}
CLUBS = {c["id"]: c for c in S["clubs"]}
ROUNDS = {r["id"]: r for r in S["rounds"]}
CURRENT = next(r for r in S["rounds"] if r["number"] == S["current_round"])
ALL_CHANGES = sum(p["count"] for p in S["config"]["rules"]["posts"].values())
TODAY = datetime.now().replace(hour=0, minute=0, second=0, microsecond=0)
CLOSING = TODAY + timedelta(days=CURRENT["day"], hours=17)
LOCK = threading.Lock()
state = {"user": S["users"][0]}


def roster_ids(r):
    return [pid for k in list(LINES) + ["bench"] for pid in r[k]] if r else []


for t in S["teams"]:
    t.setdefault("roster", None)
    t.setdefault("start", roster_ids(t["roster"]))


def ok(data):
    return {"status": "ok", "status_code": 200, "api_code": 0, "data": data}


def err(message):
    return {"status": "error", "status_code": 400, "api_code": 1, "error": message}


def fmt(d):
    return d.strftime("%Y-%m-%d %H:%M:%S")


for o in S["leagues"] + S["comments"] + S["invitations"]:  # seed times are hours from today's midnight
    for k in ("date_start", "inserted"):
        if k in o:
            o[k] = fmt(TODAY + timedelta(hours=o[k]))


def img(host, kind, i):
    return "http://%s/img/%s/%s.png" % (host, kind, i)


def team(tid):
    return next((t for t in S["teams"] if t["id"] == tid), None)


def user_team():
    return team(state["user"].get("team"))


def nick(t):
    return next(u for u in S["users"] if u["id"] == t["user"])["nickname"]


def league(lid):
    return next((l for l in S["leagues"] if str(l["id"]) == lid), None)


def played_rounds():
    return [r for r in S["rounds"] if str(r["id"]) in S["stats"]]


def pstats(pid, rid):
    return S["stats"].get(str(rid), {}).get(str(pid), {})


def stat_obj(s, plain):
    return {k: (v[0] if plain else {"count": v[0], "points": v[1]}) for k, v in s.items()}


def stat_entry(pid, s):
    p = PLAYERS[pid]
    return {"post": p["post"], "points_counts": True, "player_id": pid, "points": sum(v[1] for v in s.values()),
            "team_id": p["team_id"], "statistics": stat_obj(s, False)}


# ---- points: a team with a roster scores its players' seed stats, the others their seed points

def lineup(t, rid):
    """Stats entries (base, bench) of the team's roster in round rid, substitutions applied."""
    r = t["roster"]
    subs = {out: inn for inn, out in r["subs"] if not pstats(out, rid).get("played", [0])[0]}

    def entry(pid, bench):
        e = stat_entry(pid, pstats(pid, rid))
        e["captain"] = not bench and pid == r["captain"] and pid not in subs
        e["points"] *= 2 if e["captain"] else 1
        e["points_counts"] = pid in subs.values() if bench else pid not in subs
        e["alternation"] = next((o for o, i in subs.items() if i == pid), False) if bench else subs.get(pid, False)
        return e
    return [entry(pid, False) for k in LINES for pid in r[k]], [entry(pid, True) for pid in r["bench"]]


def round_points(t, rid):
    if ROUNDS[rid]["number"] < t.get("since", 1):
        return 0
    if not t["roster"]:
        return t.get("points", {}).get(str(rid), 0)
    base, bench = lineup(t, rid)
    return sum(e["points"] for e in base + bench if e["points_counts"])


def ranking(rid=None, key=None, val=None):
    rows = [(round_points(t, rid) if rid else sum(round_points(t, r["id"]) for r in played_rounds()), t)
            for t in S["teams"] if key is None or t[key] == val]
    rows.sort(key=lambda x: (-x[0], x[1]["id"]))
    return [(i + 1, pts, t) for i, (pts, t) in enumerate(rows)]


def mine(rows, t):
    return next(((pos, pts) for pos, pts, x in rows if x is t), ("-", 0))


def free_budget(t):
    return t["budget"] - sum(PLAYERS[pid]["price"] for pid in roster_ids(t["roster"]))


def free_changes(t):
    if t["wildcards_active"]:
        return ALL_CHANGES
    if not t["start"]:
        return t["free_changes"]
    return t["free_changes"] - len(set(roster_ids(t["roster"])) - set(t["start"]))


# ---- exports (plain JSON)

def r_config(q, host):
    return {"config": S["config"]}


def r_teams(q, host):
    return {"teams": [dict(c, logo=img(host, "team", c["id"])) for c in S["clubs"]]}


def r_players(q, host):
    return {"players": [dict(p, display_name="%s. %s" % (p["first_name"][0], p["last_name"]),
                             photo=img(host, "player", p["id"])) for p in S["players"]]}


def r_gamephases(q, host):
    return ok({"game_phases": S["game_phases"]})


def match_json(m, i):
    r = ROUNDS[m["round"]]
    played = str(r["id"]) in S["stats"]

    def goals(club):
        return sum(s.get(k, [0])[0] for pid, s in S["stats"].get(str(r["id"]), {}).items()
                   if PLAYERS[int(pid)]["team_id"] == club for k in ("goal", "goal_penalty"))
    date = TODAY + timedelta(days=r["day"] + i // 2, hours=18 + i % 2 * 2, minutes=i % 2 * 15)
    return {"match_id": str(m["id"]), "date": fmt(date), "team_home": CLUBS[m["home"]]["name"],
            "team_visitors": CLUBS[m["away"]]["name"], "team_home_id": str(m["home"]),
            "team_visitors_id": str(m["away"]), "team_home_goals": str(goals(m["home"]) if played else 0),
            "team_visitors_goals": str(goals(m["away"]) if played else 0),
            "state": "ukončeno" if played else "nezahájeno"}


def r_round(q, host):
    r = next((r for r in S["rounds"] if str(r["id"]) == q.get("phase")), CURRENT)
    ms = [m for m in S["matches"] if m["round"] == r["id"]]
    return {"response": {"round": {"number": str(r["number"]), "matches": [match_json(m, i) for i, m in enumerate(ms)]}}}


def r_rounds(q, host):
    return {"response": {"rounds": [{"number": r["number"], "name": r["name"], "id": r["id"],
                                     "from": (TODAY + timedelta(days=r["day"])).strftime("%Y-%m-%d"),
                                     "to": (TODAY + timedelta(days=r["day"] + 1)).strftime("%Y-%m-%d")}
                                    for r in S["rounds"]]}}


def r_prices(q, host):
    return {"prices": [{"name": p["name"], "awards": [dict(a, image=img(host, "award", "%d-%d" % (i, j)))
                                                      for j, a in enumerate(p["awards"])]}
                       for i, p in enumerate(S["prizes"])]}


# ---- login API

def user_json(u):
    return ok({k: str(u[k]) for k in ("id", "nickname", "email", "first_name", "last_name", "dob")})


def by_email(email):
    return next((u for u in S["users"] if u["email"].lower() == email.strip().lower()), None)


def new_user(email, nickname, password, first, last, dob):
    u = {"id": max(u["id"] for u in S["users"]) + 1, "email": email, "nickname": nickname, "password": password,
         "first_name": first, "last_name": last, "dob": dob}
    S["users"].append(u)
    return u


def r_login(q, host):
    login = q.get("login", "").strip().lower()
    u = next((u for u in S["users"] if login in (u["email"].lower(), u["nickname"].lower())), None)
    if not u or not q.get("pass") or u["password"] != q["pass"]:
        return err("Špatné přihlašovací jméno nebo heslo.")
    state["user"] = u
    return user_json(u)


def r_fblogin(q, host):
    email = q.get("email", "").strip()
    if not email:
        return err("Chybí e-mail.")
    u = by_email(email) or new_user(email, q.get("name") or email.split("@")[0], None, q.get("first_name", ""),
                                    q.get("last_name", ""), q.get("bod", ""))
    state["user"] = u
    return user_json(u)


def r_register(q, host):
    email, nickname, password = q.get("email", "").strip(), q.get("nickname", "").strip(), q.get("pass", "")
    if not email or not nickname or not password:
        return err("Vyplňte e-mail, přezdívku a heslo.")
    if password != q.get("pass_again"):
        return err("Hesla se neshodují.")
    if by_email(email):
        return err("Tento e-mail je již registrován.")
    if any(u["nickname"].lower() == nickname.lower() for u in S["users"]):
        return err("Tato přezdívka je již obsazena.")
    dob = "%04d-%02d-%02d" % (int(q["dob[year]"]), int(q["dob[month]"]), int(q["dob[day]"]))
    new_user(email, nickname, password, "", "", dob)
    return ok({"users_login": {"email": email, "login_string": email, "password": "", "login_type_id": 1, "status": 0},
               "users": {"email": email, "nickname": nickname, "confirm_deadline_date": fmt(datetime.now() + timedelta(days=2)),
                         "status": 0},
               "other_data": ""})


def r_checkemail(q, host):
    return ok({"data": by_email(q.get("email", "")) is None})  # true: the e-mail is free


def r_forgotpassword(q, host):
    return ok({"data": by_email(q.get("email", "")) is not None})


# ---- coach and roster

def r_coach(q, host):
    t = user_team()
    if not t:
        return err(NO_TEAM)
    u, last = state["user"], played_rounds()[-1]
    pos, pts = mine(ranking(), t)
    rpos, rpts = mine(ranking(last["id"]), t)
    return ok({"coach": {"id": u["id"], "name": u["nickname"], "team_name": t["name"], "budget": t["budget"],
                         "free_budget": free_budget(t), "favorite_team_id": t["club"], "locality_id": t["locality"]},
               "scoreboards": {"game": {"position": pos, "points": str(pts)},
                               "round": {"position": rpos, "points": str(rpts), "round_name": last["name"]}},
               "round": {"round_number": str(CURRENT["number"]), "closing": fmt(CLOSING),
                         "roster_enabled": datetime.now() < CLOSING}})


def r_roster(q, host):
    t = user_team()
    if not t:
        return ok({"error": NO_TEAM})
    r = t["roster"]
    d = {"budget": t["budget"], "free_budget": free_budget(t), "free_changes": free_changes(t),
         "wildcards": t["wildcards"], "wildcards_active": t["wildcards_active"], "next_round_enabled": False,
         "roster": {"mutual_matches": [{"team1": m["home"], "team2": m["away"]} for m in S["matches"]
                                       if m["round"] == CURRENT["id"]],
                    "formations": r["formation"] if r else "",
                    "substitutions": [{"in": i, "out": o} for i, o in r["subs"]] if r else []}}
    if r:
        def entry(pid, pos, bench):
            pts = sum(v[1] for v in pstats(pid, CURRENT["id"]).values())
            cap = pid == r["captain"]
            return {"player_id": pid, "position": pos, "team_id": PLAYERS[pid]["team_id"], "points_counts": not bench,
                    "player_points": pts, "final_points": pts * 2 if cap else pts, "new": pid not in t["start"],
                    "captain": cap}
        ids = roster_ids(r)
        clubs = {}
        for pid in ids:
            clubs.setdefault(PLAYERS[pid]["team_id"], []).append(pid)
        d["roster"]["base"] = {k: [entry(pid, i + 1, False) for i, pid in enumerate(r[k])] for k in LINES}
        d["roster"]["bench"] = [entry(pid, i + 1, True) for i, pid in enumerate(r["bench"])]
        d["roster"]["invalid_players"] = {
            "post_changed": [{"player_id": pid} for k, post in LINES.items() for pid in r[k] if PLAYERS[pid]["post"] != post],
            "disabled": [{"player_id": pid} for pid in ids if PLAYERS[pid]["status"] != 1],
            "team_limit": [{"players": ps} for ps in clubs.values() if len(ps) > S["config"]["rules"]["teammates"]]}
    return ok(d)


def change_roster(q):
    t = user_team()
    if not t:
        return err(NO_TEAM)
    lines = {k: [] for k in list(LINES) + ["bench"]}
    alts = {}
    for k, v in q.items():
        m = re.match(r"roster\[(?:base\]\[)?(\w+)\]\[(\d+)\]$", k)
        line = m and {"strikers": "forwards", "sub": "bench"}.get(m.group(1), m.group(1))
        if line in lines:
            lines[line].append((int(m.group(2)), int(v)))
        m = re.match(r"alternations\[(\d+)\]\[(in|out)\]$", k)
        if m:
            alts.setdefault(int(m.group(1)), {})[m.group(2)] = int(v)
    r = {k: [pid for _, pid in sorted(v)] for k, v in lines.items()}
    r["formation"] = "%d-%d-%d" % tuple(len(r[k]) for k in ("defenders", "midfielders", "forwards"))
    ids = roster_ids(r)
    base = [pid for k in LINES for pid in r[k]]
    r["captain"] = int(q["captain"]) if q.get("captain") and int(q["captain"]) in base else None
    r["subs"] = [[a["in"], a["out"]] for _, a in sorted(alts.items())
                 if a.get("in") in r["bench"] and a.get("out") in base]
    errors = []
    if len(r["goalies"]) != 1 or len(r["bench"]) != 5 or r["formation"] not in S["config"]["formations"]:
        errors.append("Neúplná sestava.")
    if any(pid not in PLAYERS for pid in ids) or len(set(ids)) != len(ids):
        errors.append("Neznámý nebo zdvojený hráč.")
    elif sum(PLAYERS[pid]["price"] for pid in ids) > t["budget"]:
        errors.append("Nedostatek peněz.")
    elif any(PLAYERS[pid]["post"] != post for k, post in LINES.items() for pid in r[k]) or any(
            sum(PLAYERS[pid]["post"] == p["id"] for pid in ids) != p["count"] for p in S["config"]["rules"]["posts"].values()):
        errors.append("Hráč na špatném postu.")
    elif max(sum(PLAYERS[pid]["team_id"] == PLAYERS[x]["team_id"] for pid in ids) for x in ids) > S["config"]["rules"]["teammates"]:
        errors.append("Příliš mnoho hráčů z jednoho klubu.")
    if t["start"] and not t["wildcards_active"] and len(set(ids) - set(t["start"])) > t["free_changes"]:
        errors.append("Nedostatek volných přestupů.")
    if not errors:
        t["roster"] = r
    return ok({"status": not errors, "errors": " ".join(errors)})


def use_wildcard(q):
    t = user_team()
    if not t or t["wildcards"] < 1 or t["wildcards_active"]:
        return err("Žolíka nelze použít.")
    t["wildcards"] -= 1
    t["wildcards_active"] = True
    return ok({})


def check_team(q):
    name = q.get("team", "").strip().lower()
    return ok({"status": bool(name) and all(t["name"].lower() != name for t in S["teams"])})


def add_team(q):
    name, u = q.get("team", "").strip(), state["user"]
    if user_team():
        return err("Uživatel už tým má.")
    if not check_team(q)["data"]["status"]:
        return err("Tento název týmu je obsazen.")
    club, loc = int(q["club"]), int(q["location"])
    if club not in CLUBS or all(l["id"] != loc for l in S["config"]["localities"]):
        return err("Neplatný klub nebo lokalita.")
    t = {"id": max(t["id"] for t in S["teams"]) + 1, "name": name, "user": u["id"], "club": club, "locality": loc,
         "budget": S["config"]["global"]["default_budget"], "free_changes": ALL_CHANGES, "wildcards": 1,
         "wildcards_active": False, "roster": None, "start": [], "since": CURRENT["number"]}
    S["teams"].append(t)
    u["team"] = t["id"]
    return ok({"status": True})


# ---- ranking and stats

def r_scoreboard(q, host):
    rid = key = val = None
    name = "Celkové pořadí"
    if "round" in q:
        rid = int(q["round"]) if q["round"].isdigit() and int(q["round"]) in ROUNDS else None
        name = ROUNDS[rid]["name"] if rid else name
    elif "team" in q:
        key, val = "club", int(q["team"])
        name = CLUBS[val]["name"]
    elif "locality" in q:
        key, val = "locality", int(q["locality"])
        name = next(l["name"] for l in S["config"]["localities"] if l["id"] == val)
    rows = ranking(rid, key, val)
    page = int(q.get("page") or 1)
    pos, pts = mine(rows, user_team())
    return ok({"scoreboard": {"name": name, "my_points": str(pts), "my_position": str(pos),
                              "pages": str(max(1, math.ceil(len(rows) / PAGE))),
                              "coaches": [{"coach": nick(t), "position": p, "points": n, "locality": t["locality"],
                                           "team_id": t["club"]} for p, n, t in rows[(page - 1) * PAGE:page * PAGE]]}})


def r_stats(q, host):
    t = user_team()
    if not t:
        return err(NO_TEAM)
    rid = next((r["id"] for r in S["rounds"] if str(r["id"]) == q.get("round")), played_rounds()[-1]["id"])
    base, bench = lineup(t, rid) if t["roster"] and ROUNDS[rid]["number"] >= t.get("since", 1) else ([], [])
    return ok({"roster_stats": {"round_id": rid, "base": base, "bench": bench}})


def r_stats_summary(q, host):
    rid = q.get("round", "")
    rids = [rid] if rid.isdigit() and int(rid) in ROUNDS else list(S["stats"])
    totals = {}
    for r in rids:
        for pid, s in S["stats"].get(r, {}).items():
            acc = totals.setdefault(int(pid), {})
            for k, (c, p) in s.items():
                acc[k] = [acc.get(k, [0, 0])[0] + c, acc.get(k, [0, 0])[1] + p]
    players = [dict(stat_entry(pid, s), statistics=stat_obj(s, True)) for pid, s in totals.items()]
    return ok({"stats": {"round_id": int(rids[0]) if len(rids) == 1 else 0, "players": players}})


def r_stats_match(q, host):
    m = next((m for m in S["matches"] if str(m["id"]) == q.get("match")), None)
    if not m:
        return err("Zápas neexistuje.")
    s = S["stats"].get(str(m["round"]), {})
    side = {k: {"players": [stat_entry(int(pid), st) for pid, st in s.items() if PLAYERS[int(pid)]["team_id"] == m[k]]}
            for k in ("home", "away")}
    return ok({"stats": {"match_id": m["id"], "teams": side}})


# ---- minileagues

def table(l, skip_last=False):
    """{team id: (position, row)} of a minileague from the duels of its played rounds."""
    rids = [rid for rid, _ in l["schedule"] if str(rid) in S["stats"]][:-1 if skip_last else None]
    rows = {tid: {"matches": 0, "wins": 0, "draws": 0, "defeats": 0, "points": 0, "score": 0} for tid in l["members"]}
    for rid, duels in l["schedule"]:
        for h, a in duels if rid in rids else []:
            sh, sa = round_points(team(h), rid), round_points(team(a), rid)
            for tid, me, other in ((h, sh, sa), (a, sa, sh)):
                if tid in rows:
                    k = "wins" if me > other else "draws" if me == other else "defeats"
                    rows[tid][k] += 1
                    rows[tid]["matches"] += 1
                    rows[tid]["score"] += me
                    rows[tid]["points"] += {"wins": 3, "draws": 1, "defeats": 0}[k]
    order = sorted(rows, key=lambda tid: (-rows[tid]["points"], -rows[tid]["score"], tid))
    return {tid: (i + 1, rows[tid]) for i, tid in enumerate(order)}


def r_leagues(q, host):
    t = user_team()
    tid = t["id"] if t else None
    leagues = [{"id": l["id"], "date_start": l["date_start"], "name": l["name"], "scheduled": l["scheduled"],
                "founder": nick(team(l["founder"])), "coaches": len(l["members"]), "my_position": table(l)[tid][0]}
               for l in S["leagues"] if tid in l["members"]]
    invitations = [{"id": i["id"], "league_start": league(str(i["league"]))["date_start"],
                    "league_name": league(str(i["league"]))["name"],
                    "founder_team": team(league(str(i["league"]))["founder"])["name"], "inserted": i["inserted"]}
                   for i in S["invitations"] if i["team"] == tid]
    return ok({"status": True, "leagues": leagues, "invitations": invitations})


def exec_invitation(q):
    t = user_team()
    inv = next((i for i in S["invitations"] if t and str(i["id"]) == q.get("invitation") and i["team"] == t["id"]), None)
    if not inv or q.get("status") not in ("1", "2"):
        return err("Pozvánka neexistuje.")
    S["invitations"].remove(inv)
    if q["status"] == "1":
        league(str(inv["league"]))["members"].append(t["id"])
    return ok({"status": True})


def r_league_detail(q, host):
    l = league(q.get("league"))
    if not l:
        return err("Liga neexistuje.")
    now, before = table(l), table(l, True)
    board = [{"name": team(tid)["name"], "scorepoints": str(r["score"]), "position": pos,
              "position_before": before[tid][0], "matches": r["matches"], "wins": r["wins"], "draws": r["draws"],
              "defeats": r["defeats"], "wins_percent": 100 * r["wins"] // r["matches"] if r["matches"] else 0,
              "points": r["points"]} for tid, (pos, r) in sorted(now.items(), key=lambda x: x[1][0])]
    rounds = [{"name": ROUNDS[rid]["name"], "actual": rid == CURRENT["id"],
               "not_played_coach": next((m for m in l["members"] if all(m not in d for d in duels)), 0),
               "duels": [{"team_home": h, "team_away": a, "score_home": round_points(team(h), rid),
                          "score_away": round_points(team(a), rid)} for h, a in duels]}
              for rid, duels in l["schedule"]]
    return ok({"league": {k: l[k] for k in ("id", "name", "description", "scheduled")}, "scoreboard": board,
               "teams": [{"name": team(tid)["name"], "id": tid} for tid in l["members"]], "rounds": rounds})


def r_league_comments(q, host):
    l = league(q.get("league"))
    if not l:
        return err("Liga neexistuje.")
    comments = [{"name": nick(team(c["team"])), "team": team(c["team"])["name"], "comment": c["comment"],
                 "inserted": c["inserted"]} for c in S["comments"] if c["league"] == l["id"]]
    return ok(dict({k: l[k] for k in ("id", "name", "description", "scheduled")}, comments=comments))


def add_comment(q):
    t, l = user_team(), league(q.get("league"))
    if not t or not l or not q.get("comment", "").strip():
        return err("Komentář nelze přidat.")
    S["comments"].append({"league": l["id"], "team": t["id"], "comment": q["comment"], "inserted": fmt(datetime.now())})
    return ok({"status": True})


ACTIONS = {"changeRoster": change_roster, "useWildcard": use_wildcard, "checkTeam": check_team, "addTeam": add_team,
           "addComment": add_comment, "execLeagueInvitation": exec_invitation}
ROUTES = {"config": r_config, "teams": r_teams, "players": r_players, "gamephases": r_gamephases, "round": r_round,
          "rounds": r_rounds, "prices": r_prices, "login": r_login, "fblogin": r_fblogin, "register": r_register,
          "checkemail": r_checkemail, "forgotpassword": r_forgotpassword, "coach": r_coach, "roster": r_roster,
          "api": lambda q, host: ACTIONS.get(q.get("action"), lambda q: err("Neznámá akce."))(q),
          "scoreboard": r_scoreboard, "stats": r_stats, "stats-summary": r_stats_summary,
          "stats-match": r_stats_match, "leagues": r_leagues, "league-detail": r_league_detail,
          "league-comments": r_league_comments}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.answer(b"")

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def answer(self, body):
        # "export/stats&round=3": what follows a '&' in the path is read as query too
        path, _, query = self.path.partition("?")
        path, _, extra = path.partition("&")
        q = dict(parse_qsl(extra + "&" + query, keep_blank_values=True))
        q.update(parse_qsl(body.decode("utf-8"), keep_blank_values=True))
        if path.startswith("/img/"):
            return self.send(200, "image/png", PNG)
        route = ROUTES.get(path.rstrip("/").rsplit("/", 1)[-1])
        if not route:
            return self.send(404, "application/json", json.dumps(err("Neznámá adresa.")).encode())
        with LOCK:
            try:
                data = route(q, self.headers.get("Host") or "127.0.0.1")
            except (KeyError, ValueError, TypeError, StopIteration):
                data = err("Neplatný požadavek.")
        self.send(200, "application/json; charset=utf-8", json.dumps(data, ensure_ascii=False).encode("utf-8"))

    def send(self, code, ctype, payload):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("Fanliga stand-in server listening on http://127.0.0.1:%d" % port, flush=True)
    server.serve_forever()
